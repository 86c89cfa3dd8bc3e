/*
 * Maps a test's VideoInfo onto the stored POVideo and builds a VideoInfo back from a POVideo.
 * entityTranslate writes into the POVideo it is given and returns that same instance; toVideoInfo
 * always creates a new VideoInfo. The two directions cover different field sets. A round trip
 * keeps the site, type, start time, duration, picture size, bitrate, encoding, play and stall
 * totals, and the four scores, and drops every other field.
 */
package com.norvedor.entity;

import com.norvedor.metrics.VideoMetrics;

import java.util.Date;

/**
 * Copies a test's VideoInfo into its stored form, POVideo, and back.
 */
public class VideoTransfer {

	/**
	 * Fills video with the info's values and returns it.
	 */
	public POVideo entityTranslate(VideoInfo info, POVideo video) {
		video.setWebsiteName(info.getWebsiteName());
		video.setTestType(info.getTestType());
		// Several names differ between the two classes: videoSize becomes video_size,
		// startCreateTime becomes startcreatetime_millions, bitrate becomes BiteRate and
		// countBufferTimes becomes count_buffer_times.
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
		// Both initial-buffer threshold values are copied, but none of the initEndDLSpeed fields
		// or bufferEndTime fields are.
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
		video.setPeekDlSpeed(info.getPeekDlSpeed());
		video.setStreet(info.getStreet());
		video.setCity(info.getCity());
		video.setCountry(info.getCountry());
		// The test time is derived from the start time rather than from the clock at storage. An
		// unset start time of 0 formats as the epoch instant.
		video.setTestTime(VideoMetrics.DATE_FORMAT.format(new Date(info.getStartCreateTime())));
		return video;
	}

	/**
	 * A VideoInfo with a stored result's site, times, picture and scores.
	 */
	public VideoInfo toVideoInfo(POVideo video) {
		// Fields not copied below keep their defaults on the new info: 0, false or null, except
		// the ping average, which stays "0".
		VideoInfo info = new VideoInfo();
		info.setWebsiteName(video.getWebsiteName());
		info.setTestType(video.getTestType());
		info.setStartCreateTime(video.getStartcreatetime_millions());
		info.setDuration(video.getDuration());
		info.setWidth(video.getWidth());
		info.setHeight(video.getHeight());
		info.setBitrate(video.getBiteRate());
		info.setVideoEncoding(video.getVideoEncoding());
		info.setTotal_play_time(video.getTotal_play_time());
		info.setTotal_buffer_time(video.getTotal_buffer_time());
		info.setCountBufferTimes(video.getCount_buffer_times());
		// The scores are copied as stored and are not recomputed; calling addVMOSInfo on the
		// result would score only from the fields copied here.
		info.setVMOS(video.getVMOS());
		info.setSQuality(video.getSQuality());
		info.setSLoading(video.getSLoading());
		info.setSStalling(video.getSStalling());
		return info;
	}
}
