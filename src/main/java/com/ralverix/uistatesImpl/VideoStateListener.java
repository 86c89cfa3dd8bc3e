package com.ralverix.uistatesImpl;

import com.norvedor.entity.VideoInfo;

/**
 * Callbacks from the video test to its screen. VideoPlayerState divides both speed callbacks by
 * 1024 before showing them.
 */
public interface VideoStateListener {
	void onThroughput(double speed);
	/**
	 * 返回VMOS、码率和分辨率
	 * @param vmos 
	 * @param bitrate 码率，单位KBps
	 * @param resolution 分辨率。只有竖向的分辨率值，是640*480返回480
	 */
	void onQualitySample(double vmos, double bitrate, int resolution);
	void onStateChanged(int state, VideoInfo poVideo);
	void onBasicInfo(VideoInfo basicInfo);
	void onPeekSpeed(double peekSpeed);
	public void onTestEnd();
}
