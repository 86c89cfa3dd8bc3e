/*
 * Holds what one video test measured, plus its location, ping figures and scores, as plain fields
 * with getters and setters, and can turn its own values into vMOS scores. addVMOSInfo reads this
 * same object through VideoMetrics and writes sQuality, sLoading, sStalling and VMOS back into it,
 * so its result depends on the fields set before the call. VideoTransfer copies part of the fields
 * to and from the stored POVideo. VideoDataForShow copies the whole object with Java
 * serialization, which relies on the class being Serializable; that copy also carries the fields
 * that have only setters.
 */
package com.norvedor.entity;

import android.content.Context;

import com.norvedor.metrics.VideoMetrics;
import com.norvedor.util.format.NumberFormatUtils;

import java.io.Serializable;

/**
 * What one video test measured, handed from the player to the screens and the upload.
 */
public class VideoInfo implements Serializable {
	/** youku, youtube, migu, local ... */
	private String websiteName;
	/** HLS for an m3u8 playlist, else HPD (progressive download) */
	private String testType;
	/** bytes, from the parse result */
	private long videoSize;
	/** ms */
	private long duration;
	/** ms, when the player was asked to play */
	private long startCreateTime;
	private int width;
	private int height;
	/** kbps */
	private double bitrate;
	private String videoEncoding;
	/**
	 * Copied to POVideo by entityTranslate, but toVideoInfo does not copy it back, so a rebuilt
	 * info reports false.
	 */
	private boolean played;
	/** ms from loading to the end of playback */
	private long total_play_time;
	/** ms of stalls after playback began */
	private long total_buffer_time;
	private int countBufferTimes;
	private long max_single_buffer_time;
	/**
	 * The create-to-play time, the first-buffer bytes and the buffer end time come in four sets:
	 * plain, UserDefined, 2Seconds and OTT. entityTranslate copies the first two fields of every
	 * set to POVideo but none of the bufferEndTime fields, so those four exist only on this object
	 * and its serialized copies.
	 */
	private int create_to_play_time;
	private int firstBufRxBytesFromCreate;
	private long bufferEndTime;
	private int create_to_play_timeUserDefined;
	private int firstBufRxBytesFromCreateUserDefined;
	private long bufferEndTimeUserDefined;
	private int create_to_play_time2Seconds;
	private int firstBufRxBytesFromCreate2Seconds;
	private long bufferEndTime2Seconds;
	private int create_to_play_timeOTT;
	private int firstBufRxBytesFromCreateOTT;
	private long bufferEndTimeOTT;
	/** the sampler's CSV report */
	private String HDVerifyResult;
	/** kbps */
	private double initEndDLSpeed;
	/**
	 * These three variants are int while initEndDLSpeed is a double. VideoTransfer copies none of
	 * the four speed fields.
	 */
	private int initEndDLSpeedUserDefined;
	private int initEndDLSpeed2Seconds;
	private int initEndDLSpeedOTT;
	/** seconds */
	private int initialBufferSizeUserDefined;
	private int initBufPeekThr;
	private int initBufPeekThrUserDefined;
	/** ms; "0" until the video server is pinged */
	private String pingNumBytesVideoServerAvgRTT = "0";
	private String gpsLatitude;
	private String gpsLongitude;
	private String latBaidu;
	private String lonBaidu;
	/**
	 * entityTranslate copies the GPS and Baidu pairs to POVideo but not this Gaode pair.
	 */
	private String latGaode;
	private String lonGaode;
	/** 1-5, 0 when not scored */
	private double VMOS;
	/**
	 * These three part scores are written only by addVMOSInfo or a setter, and stay 0 until then.
	 */
	private double sQuality;
	private double sLoading;
	private double sStalling;
	/** kbps, the highest download speed of the test */
	private double peekDlSpeed;
	/**
	 * entityTranslate copies street, city and country; province has only a setter and is not
	 * copied.
	 */
	private String street;
	private String city;
	private String province;
	private String country;
	/** the video server's address, shown as the operator on the player screen */
	private String networkOperatorName;
	/**
	 * The server IP and ping fields from here on have setters only; they leave the object only
	 * through serialization.
	 */
	private String numBytesVideoServerIPs;
	private String pingLostRate;
	private String pingMaxRTT;
	private String pingMinRTT;
	private String pingAvgTTL;
	private String pingMaxTTL;
	private String pingMinTTL;
	/** the page URL of the video */
	private String originalUrl;
	private String quality;
	private String openServerStatus;
	/** why the test ended before its initial buffer, such as URL_PARSE_FAIL */
	private String videoBufferInitialFailureReasons;
	private String APPVersionName;
	private int youTubeAppVersion;

	/**
	 * Scores this test (vMOS and its parts, 1 to 5, see StatsCollector) from the initial buffer at
	 * the length the user set, and returns it. vMOS is the quality score, lowered by slow loading,
	 * stalls and quality changes: 1 + (quality - 1) x (0.3 loading + 0.6 stalling + 0.1 variation),
	 * each of those three taken from 0 at score 1 to 1 at score 5. Unscored (nothing measured),
	 * all stay 0.
	 */
	public VideoInfo addVMOSInfo(Context context) {
		// The metrics are built over this object itself, so every field VideoMetrics reads must
		// already be filled in.
		VideoMetrics metrics = new VideoMetrics(this, 1);
		sQuality = metrics.getQualityScore();
		sLoading = metrics.getSwitchScore();
		sStalling = metrics.getStallScore();
		// Variation enters only the weighted sum below and is not stored in any field.
		double variation = metrics.getVariationScore();
		// VMOS is reset first so that rescoring an info whose quality is now 0 clears an earlier
		// VMOS instead of keeping it.
		VMOS = 0;
		if (sQuality > 0) {
			// The weights sum to 1, so (sum - 1) / 4 maps a 1-5 mix onto 0-1. Example: quality 4,
			// loading 5, stalling 3, variation 5 gives 1.5 + 1.8 + 0.5 = 3.8, then (3.8 - 1) / 4 =
			// 0.7, then 1 + 3 x 0.7 = 3.1, which is passed to NumberFormatUtils.round with 2.
			// Without the guard, a quality of 0 would still produce a number: 1 - 0.7 = 0.3.
			VMOS = NumberFormatUtils.round(1 + (sQuality - 1) * (0.3 * sLoading + 0.6 * sStalling + 0.1 * variation - 1) / 4, 2);
		}
		// The method returns this, so a caller can score and then pass the same object on in one
		// expression.
		return this;
	}

	public String getWebsiteName() {
		return websiteName;
	}

	public void setWebsiteName(String websiteName) {
		this.websiteName = websiteName;
	}

	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	/**
	 * Copied to POVideo as video_size; toVideoInfo does not copy it back, so a rebuilt info has 0.
	 */
	public long getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(long videoSize) {
		this.videoSize = videoSize;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * entityTranslate formats this value as the POVideo's test time, in addition to copying it.
	 */
	public long getStartCreateTime() {
		return startCreateTime;
	}

	public void setStartCreateTime(long startCreateTime) {
		this.startCreateTime = startCreateTime;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public double getBitrate() {
		return bitrate;
	}

	public void setBitrate(double bitrate) {
		this.bitrate = bitrate;
	}

	public String getVideoEncoding() {
		return videoEncoding;
	}

	public void setVideoEncoding(String videoEncoding) {
		this.videoEncoding = videoEncoding;
	}

	public boolean isPlayed() {
		return played;
	}

	public void setPlayed(boolean played) {
		this.played = played;
	}

	public long getTotal_play_time() {
		return total_play_time;
	}

	public void setTotal_play_time(long total_play_time) {
		this.total_play_time = total_play_time;
	}

	public long getTotal_buffer_time() {
		return total_buffer_time;
	}

	public void setTotal_buffer_time(long total_buffer_time) {
		this.total_buffer_time = total_buffer_time;
	}

	public int getCountBufferTimes() {
		return countBufferTimes;
	}

	public void setCountBufferTimes(int countBufferTimes) {
		this.countBufferTimes = countBufferTimes;
	}

	public long getMax_single_buffer_time() {
		return max_single_buffer_time;
	}

	public void setMax_single_buffer_time(long max_single_buffer_time) {
		this.max_single_buffer_time = max_single_buffer_time;
	}

	public int getCreate_to_play_time() {
		return create_to_play_time;
	}

	public void setCreate_to_play_time(int create_to_play_time) {
		this.create_to_play_time = create_to_play_time;
	}

	public int getFirstBufRxBytesFromCreate() {
		return firstBufRxBytesFromCreate;
	}

	public void setFirstBufRxBytesFromCreate(int firstBufRxBytesFromCreate) {
		this.firstBufRxBytesFromCreate = firstBufRxBytesFromCreate;
	}

	public long getBufferEndTime() {
		return bufferEndTime;
	}

	public void setBufferEndTime(long bufferEndTime) {
		this.bufferEndTime = bufferEndTime;
	}

	public int getCreate_to_play_timeUserDefined() {
		return create_to_play_timeUserDefined;
	}

	public void setCreate_to_play_timeUserDefined(int create_to_play_timeUserDefined) {
		this.create_to_play_timeUserDefined = create_to_play_timeUserDefined;
	}

	public int getFirstBufRxBytesFromCreateUserDefined() {
		return firstBufRxBytesFromCreateUserDefined;
	}

	public void setFirstBufRxBytesFromCreateUserDefined(int firstBufRxBytesFromCreateUserDefined) {
		this.firstBufRxBytesFromCreateUserDefined = firstBufRxBytesFromCreateUserDefined;
	}

	public long getBufferEndTimeUserDefined() {
		return bufferEndTimeUserDefined;
	}

	public void setBufferEndTimeUserDefined(long bufferEndTimeUserDefined) {
		this.bufferEndTimeUserDefined = bufferEndTimeUserDefined;
	}

	public int getCreate_to_play_time2Seconds() {
		return create_to_play_time2Seconds;
	}

	public void setCreate_to_play_time2Seconds(int create_to_play_time2Seconds) {
		this.create_to_play_time2Seconds = create_to_play_time2Seconds;
	}

	public int getFirstBufRxBytesFromCreate2Seconds() {
		return firstBufRxBytesFromCreate2Seconds;
	}

	public void setFirstBufRxBytesFromCreate2Seconds(int firstBufRxBytesFromCreate2Seconds) {
		this.firstBufRxBytesFromCreate2Seconds = firstBufRxBytesFromCreate2Seconds;
	}

	public long getBufferEndTime2Seconds() {
		return bufferEndTime2Seconds;
	}

	public void setBufferEndTime2Seconds(long bufferEndTime2Seconds) {
		this.bufferEndTime2Seconds = bufferEndTime2Seconds;
	}

	public int getCreate_to_play_timeOTT() {
		return create_to_play_timeOTT;
	}

	public void setCreate_to_play_timeOTT(int create_to_play_timeOTT) {
		this.create_to_play_timeOTT = create_to_play_timeOTT;
	}

	public int getFirstBufRxBytesFromCreateOTT() {
		return firstBufRxBytesFromCreateOTT;
	}

	public void setFirstBufRxBytesFromCreateOTT(int firstBufRxBytesFromCreateOTT) {
		this.firstBufRxBytesFromCreateOTT = firstBufRxBytesFromCreateOTT;
	}

	public long getBufferEndTimeOTT() {
		return bufferEndTimeOTT;
	}

	public void setBufferEndTimeOTT(long bufferEndTimeOTT) {
		this.bufferEndTimeOTT = bufferEndTimeOTT;
	}

	public String getHDVerifyResult() {
		return HDVerifyResult;
	}

	public void setHDVerifyResult(String HDVerifyResult) {
		this.HDVerifyResult = HDVerifyResult;
	}

	public double getInitEndDLSpeed() {
		return initEndDLSpeed;
	}

	public void setInitEndDLSpeed(double initEndDLSpeed) {
		this.initEndDLSpeed = initEndDLSpeed;
	}

	public int getInitEndDLSpeedUserDefined() {
		return initEndDLSpeedUserDefined;
	}

	public void setInitEndDLSpeedUserDefined(int initEndDLSpeedUserDefined) {
		this.initEndDLSpeedUserDefined = initEndDLSpeedUserDefined;
	}

	public int getInitEndDLSpeed2Seconds() {
		return initEndDLSpeed2Seconds;
	}

	public void setInitEndDLSpeed2Seconds(int initEndDLSpeed2Seconds) {
		this.initEndDLSpeed2Seconds = initEndDLSpeed2Seconds;
	}

	public int getInitEndDLSpeedOTT() {
		return initEndDLSpeedOTT;
	}

	public void setInitEndDLSpeedOTT(int initEndDLSpeedOTT) {
		this.initEndDLSpeedOTT = initEndDLSpeedOTT;
	}

	public int getInitialBufferSizeUserDefined() {
		return initialBufferSizeUserDefined;
	}

	public void setInitialBufferSizeUserDefined(int initialBufferSizeUserDefined) {
		this.initialBufferSizeUserDefined = initialBufferSizeUserDefined;
	}

	public int getInitBufPeekThr() {
		return initBufPeekThr;
	}

	public void setInitBufPeekThr(int initBufPeekThr) {
		this.initBufPeekThr = initBufPeekThr;
	}

	public int getInitBufPeekThrUserDefined() {
		return initBufPeekThrUserDefined;
	}

	public void setInitBufPeekThrUserDefined(int initBufPeekThrUserDefined) {
		this.initBufPeekThrUserDefined = initBufPeekThrUserDefined;
	}

	public String getPingNumBytesVideoServerAvgRTT() {
		return pingNumBytesVideoServerAvgRTT;
	}

	/**
	 * Passing null replaces the "0" default, and entityTranslate then copies that null to POVideo.
	 */
	public void setPingNumBytesVideoServerAvgRTT(String pingNumBytesVideoServerAvgRTT) {
		this.pingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT;
	}

	public String getGpsLatitude() {
		return gpsLatitude;
	}

	public void setGpsLatitude(String gpsLatitude) {
		this.gpsLatitude = gpsLatitude;
	}

	public String getGpsLongitude() {
		return gpsLongitude;
	}

	public void setGpsLongitude(String gpsLongitude) {
		this.gpsLongitude = gpsLongitude;
	}

	public String getLatBaidu() {
		return latBaidu;
	}

	public void setLatBaidu(String latBaidu) {
		this.latBaidu = latBaidu;
	}

	public String getLonBaidu() {
		return lonBaidu;
	}

	public void setLonBaidu(String lonBaidu) {
		this.lonBaidu = lonBaidu;
	}

	public String getLatGaode() {
		return latGaode;
	}

	public void setLatGaode(String latGaode) {
		this.latGaode = latGaode;
	}

	public String getLonGaode() {
		return lonGaode;
	}

	public void setLonGaode(String lonGaode) {
		this.lonGaode = lonGaode;
	}

	/**
	 * This can be a value computed by addVMOSInfo or one set directly, as toVideoInfo does when it
	 * copies a stored score back without rescoring.
	 */
	public double getVMOS() {
		return VMOS;
	}

	public void setVMOS(double VMOS) {
		this.VMOS = VMOS;
	}

	public double getSQuality() {
		return sQuality;
	}

	public void setSQuality(double sQuality) {
		this.sQuality = sQuality;
	}

	public double getSLoading() {
		return sLoading;
	}

	public void setSLoading(double sLoading) {
		this.sLoading = sLoading;
	}

	public double getSStalling() {
		return sStalling;
	}

	public void setSStalling(double sStalling) {
		this.sStalling = sStalling;
	}

	public double getPeekDlSpeed() {
		return peekDlSpeed;
	}

	public void setPeekDlSpeed(double peekDlSpeed) {
		this.peekDlSpeed = peekDlSpeed;
	}

	/** kbps the network delivered: the download speed while the initial buffer filled. */
	public int getNetworkCapibilityBandwidth() {
		// The cast drops the fraction toward zero, so 1234.9 kbps is reported as 1234. On an info
		// built by toVideoInfo the speed is never set, so the result is 0.
		return (int) initEndDLSpeed;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setNetworkOperatorName(String networkOperatorName) {
		this.networkOperatorName = networkOperatorName;
	}

	public void setNumBytesVideoServerIPs(String numBytesVideoServerIPs) {
		this.numBytesVideoServerIPs = numBytesVideoServerIPs;
	}

	public void setPingLostRate(String pingLostRate) {
		this.pingLostRate = pingLostRate;
	}

	public void setPingMaxRTT(String pingMaxRTT) {
		this.pingMaxRTT = pingMaxRTT;
	}

	public void setPingMinRTT(String pingMinRTT) {
		this.pingMinRTT = pingMinRTT;
	}

	public void setPingAvgTTL(String pingAvgTTL) {
		this.pingAvgTTL = pingAvgTTL;
	}

	public void setPingMaxTTL(String pingMaxTTL) {
		this.pingMaxTTL = pingMaxTTL;
	}

	public void setPingMinTTL(String pingMinTTL) {
		this.pingMinTTL = pingMinTTL;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public void setOpenServerStatus(String openServerStatus) {
		this.openServerStatus = openServerStatus;
	}

	public void setVideoBufferInitialFailureReasons(String videoBufferInitialFailureReasons) {
		this.videoBufferInitialFailureReasons = videoBufferInitialFailureReasons;
	}

	public void setAPPVersionName(String APPVersionName) {
		this.APPVersionName = APPVersionName;
	}

	public void setYouTubeAppVersion(int youTubeAppVersion) {
		this.youTubeAppVersion = youTubeAppVersion;
	}
}
