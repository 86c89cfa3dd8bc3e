package com.norvedor.entity;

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

	private final VmosInfoForShow vmosInfoForShow = new VmosInfoForShow();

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
		return vmosInfoForShow;
	}

	/**
	 * The vMOS analysis' texts for a result screen. The bitrate switches of an adaptive test come
	 * from that analysis (VideoMetrics); until it fills them they are null and not shown.
	 */
	public static class VmosInfoForShow {

		String bitrateSwitchInfo;

		public String getBitrateSwitchInfo() {
			return bitrateSwitchInfo;
		}
	}
}
