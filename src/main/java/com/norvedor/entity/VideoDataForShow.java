package com.norvedor.entity;

import com.norvedor.metrics.VideoMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A test result (VideoInfo or POVideo, both Serializable) prepared for a result screen.
 */
public class VideoDataForShow<T> {

	private final T video;

	public VideoDataForShow(T video) {
		this.video = video;
	}

	/**
	 * A copy to show, so that a screen never changes the result it was given; null for none.
	 */
	@SuppressWarnings("unchecked")
	public T transfer() {
		if (video == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(video);
			out.close();
			return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("cannot copy " + video.getClass().getName(), e);
		}
	}

	public VmosInfoForShow getVmosInfoForShow() {
		return new VmosInfoForShow();
	}

	/**
	 * The vMOS analysis' texts for a result screen.
	 */
	public class VmosInfoForShow {

		/** The resolutions an adaptive test switched through (VideoMetrics); null for other tests. */
		public String getBitrateSwitchInfo() {
			if (video instanceof POVideo) {
				return new VideoMetrics((POVideo) video).getAdaptiveInfo();
			}
			return video instanceof VideoInfo ? new VideoMetrics((VideoInfo) video).getAdaptiveInfo() : null;
		}
	}
}
