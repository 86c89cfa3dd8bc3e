package com.norvedor.entity;

/**
 * Copies a test's VideoInfo into its stored form, POVideo.
 */
public class VideoTransfer {

	/**
	 * Fills video with the info's values and returns it.
	 */
	public POVideo entityTranslate(VideoInfo info, POVideo video) {
		video.setWebsiteName(info.getWebsiteName());
		video.setTestType(info.getTestType());
		video.setVideo_size(info.getVideoSize());
		video.setDuration(info.getDuration());
		video.setStartcreatetime_millions(info.getStartCreateTime());
		video.setWidth(info.getWidth());
		video.setHeight(info.getHeight());
		video.setBiteRate(info.getBitrate());
		video.setVideoEncoding(info.getVideoEncoding());
		video.setPlayed(info.isPlayed());
		video.setTotal_play_time(info.getTotal_play_time());
		video.setTotal_buffer_time(info.getTotal_buffer_time());
		video.setCount_buffer_times(info.getCountBufferTimes());
		video.setMax_single_buffer_time(info.getMax_single_buffer_time());
		video.setCreate_to_play_time(info.getCreate_to_play_time());
		video.setFirstBufRxBytesFromCreate(info.getFirstBufRxBytesFromCreate());
		video.setCreate_to_play_timeUserDefined(info.getCreate_to_play_timeUserDefined());
		video.setFirstBufRxBytesFromCreateUserDefined(info.getFirstBufRxBytesFromCreateUserDefined());
		video.setCreate_to_play_time2Seconds(info.getCreate_to_play_time2Seconds());
		video.setFirstBufRxBytesFromCreate2Seconds(info.getFirstBufRxBytesFromCreate2Seconds());
		video.setCreate_to_play_timeOTT(info.getCreate_to_play_timeOTT());
		video.setFirstBufRxBytesFromCreateOTT(info.getFirstBufRxBytesFromCreateOTT());
		video.setInitBufPeekThr(info.getInitBufPeekThr());
		video.setInitBufPeekThrUserDefined(info.getInitBufPeekThrUserDefined());
		video.setPingNumBytesVideoServerAvgRTT(info.getPingNumBytesVideoServerAvgRTT());
		video.setGpsLatitude(info.getGpsLatitude());
		video.setGpsLongitude(info.getGpsLongitude());
		video.setLatBaidu(info.getLatBaidu());
		video.setLonBaidu(info.getLonBaidu());
		video.setVMOS(info.getVMOS());
		video.setSQuality(info.getSQuality());
		video.setSLoading(info.getSLoading());
		video.setSStalling(info.getSStalling());
		return video;
	}
}
