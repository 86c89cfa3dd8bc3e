/*
 * ORMLite entity and Java-serializable record with one column per annotated field: vMOS scores,
 * test context, playback timings and counts, download speeds, ping round trips, location and
 * upload flags. ORMLite reads and writes the fields directly, so accessor names such as
 * gettestTime or getlatitude play no part in the table. Each column takes its field's name, so
 * renaming a field points it at a column that rows stored earlier lack.
 */
package com.norvedor.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One stored video test result: a row of the results table, and the "detail" extra of the
 * result screens.
 */
@DatabaseTable(tableName = "povideo")
public class POVideo implements Serializable {

	/**
	 * Fixed at 1 so serialized copies still read after fields are added; the added fields come
	 * back 0, false or null, while a changed field type makes reading fail.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Filled by ORMLite when the row is created; a new object holds 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * No range is checked on the score setters; each stores exactly the double it is given.
	 */
	@DatabaseField
	private double VMOS;

	@DatabaseField
	private double sQuality;

	@DatabaseField
	private double sLoading;

	@DatabaseField
	private double sStalling;

	/**
	 * Test time is kept as text in whatever format the caller writes.
	 */
	@DatabaseField
	private String testTime;

	@DatabaseField
	private String networkType;

	/**
	 * Text fields never set are stored as NULL and read back as null, so readers of testType,
	 * websiteName and the like must allow for null.
	 */
	@DatabaseField
	private String testType;

	@DatabaseField
	private String websiteName;

	@DatabaseField
	private String videoEncoding;

	/**
	 * The name biteRate is also the column name, so renaming it detaches existing rows from this
	 * field.
	 */
	@DatabaseField
	private double biteRate;

	/**
	 * Height and width stay 0 when the size was never set, so 0x0 means unknown rather than a real
	 * size.
	 */
	@DatabaseField
	private int height;

	@DatabaseField
	private int width;

	/**
	 * False by default, so a record saved without setPlayed(true) reads back as not played.
	 */
	@DatabaseField
	private boolean played;

	@DatabaseField
	private long initialBufferingDurationUserPercept;

	@DatabaseField
	private double stallingRatio;

	@DatabaseField
	private int initBufPeekThr;

	@DatabaseField
	private int initBufPeekThrUserDefined;

	@DatabaseField
	private int initialBufferingDownlinkRateUserperceived;

	/**
	 * The stall figures are stored independently: nothing here keeps count_buffer_times,
	 * total_buffer_time and max_single_buffer_time consistent, e.g. a total below the largest
	 * single stall is stored as given.
	 */
	@DatabaseField
	private long max_single_buffer_time;

	@DatabaseField
	private int count_buffer_times;

	@DatabaseField
	private long total_buffer_time;

	/**
	 * Defaults to 0; any ratio a reader builds from it must guard against dividing by 0.
	 */
	@DatabaseField
	private long total_play_time;

	/**
	 * Speeds are doubles, so an unset speed reads 0.0, not null.
	 */
	@DatabaseField
	private double dlSpeedForPlayUserPercept;

	@DatabaseField
	private double peekDlSpeed;

	@DatabaseField
	private double DLSpeedForTotalProcessFromCreateUserPercept;

	/**
	 * Round trips and provider names are stored as text, so sorting or averaging them needs
	 * parsing first, and null marks a value never set.
	 */
	@DatabaseField
	private String firstReachableHopAvgRttAfterVideo;

	@DatabaseField
	private String pingNumBytesVideoServerAvgRTT;

	@DatabaseField
	private String videoServerISPName;

	@DatabaseField
	private String carrierAndDBm;

	@DatabaseField
	private String indoorScenarioInfo;

	@DatabaseField
	private String scenario;

	@DatabaseField
	private String durationAndSize;

	/**
	 * These coordinates are doubles defaulting to 0, so an unset position reads as 0, 0, which is
	 * also a real point; the GPS pair below is text, where null can mark it unset.
	 */
	@DatabaseField
	private double latitude;

	@DatabaseField
	private double longtitude;

	@DatabaseField
	private String location;

	/**
	 * Each of the four variants (plain, UserDefined, 2Seconds, OTT) pairs a time with a byte count
	 * in int columns, capped at 2,147,483,647, which as bytes is about 2 GiB.
	 */
	@DatabaseField
	private int create_to_play_time;

	@DatabaseField
	private int firstBufRxBytesFromCreate;

	@DatabaseField
	private int create_to_play_timeUserDefined;

	@DatabaseField
	private int firstBufRxBytesFromCreateUserDefined;

	@DatabaseField
	private int create_to_play_time2Seconds;

	@DatabaseField
	private int firstBufRxBytesFromCreate2Seconds;

	@DatabaseField
	private int create_to_play_timeOTT;

	@DatabaseField
	private int firstBufRxBytesFromCreateOTT;

	@DatabaseField
	private long videoPrepareLatency;

	/**
	 * Segment information is held as one string; any list structure lives in its text.
	 */
	@DatabaseField
	private String segmentInfoList;

	/** The phone the test ran on. */
	@DatabaseField
	private String model = android.os.Build.MODEL;

	/**
	 * Operator name defaults to null; model, set at construction, is replaced by the stored value
	 * when ORMLite reads a row.
	 */
	@DatabaseField
	private String networkOperatorName;

	@DatabaseField
	private long simuTotalPlayDuration;

	@DatabaseField
	private long simuTotalRebufLatency;

	@DatabaseField
	private String ping1280BytesAvgRTT;

	@DatabaseField
	private String pingAvgRTT;

	/**
	 * Creation time as a long, 0 until set.
	 */
	@DatabaseField
	private long startcreatetime_millions;

	/**
	 * Duration and size are longs, so large files fit where the int byte counts above would not.
	 */
	@DatabaseField
	private long duration;

	@DatabaseField
	private long video_size;

	@DatabaseField
	private String street;

	@DatabaseField
	private String city;

	@DatabaseField
	private String country;

	@DatabaseField
	private String gpsLatitude;

	@DatabaseField
	private String gpsLongitude;

	/**
	 * This coordinate pair is text here, unlike the double pair of the rating table.
	 */
	@DatabaseField
	private String latBaidu;

	@DatabaseField
	private String lonBaidu;

	/** Sent to the upload server, and to the operator's second and third hosts. */
	@DatabaseField
	private boolean uploaded;

	/**
	 * The second and third upload flags default to false and are set apart from uploaded, so each
	 * target keeps its own state.
	 */
	@DatabaseField
	private boolean isUploadedToAlternateIp;

	@DatabaseField
	private boolean isUploadedToThirdIp;

	/**
	 * Accessors below mirror their fields one to one, with no copying or conversion.
	 */
	public double getVMOS() {
		return VMOS;
	}

	public void setVMOS(double VMOS) {
		this.VMOS = VMOS;
	}

	/**
	 * The capital S in getSQuality and the setters comes from the field sQuality; the field name,
	 * not the accessor, names the column.
	 */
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

	/**
	 * Lowercase t in gettestTime; its setter is setTestTime further down.
	 */
	public String gettestTime() {
		return testTime;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public String getWebsiteName() {
		return websiteName;
	}

	public void setWebsiteName(String websiteName) {
		this.websiteName = websiteName;
	}

	public String getVideoEncoding() {
		return videoEncoding;
	}

	public double getBiteRate() {
		return biteRate;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public boolean isPlayed() {
		return played;
	}

	public long getInitialBufferingDurationUserPercept() {
		return initialBufferingDurationUserPercept;
	}

	public void setInitialBufferingDurationUserPercept(long initialBufferingDurationUserPercept) {
		this.initialBufferingDurationUserPercept = initialBufferingDurationUserPercept;
	}

	public double getStallingRatio() {
		return stallingRatio;
	}

	public void setStallingRatio(double stallingRatio) {
		this.stallingRatio = stallingRatio;
	}

	public int getInitBufPeekThr() {
		return initBufPeekThr;
	}

	public int getInitBufPeekThrUserDefined() {
		return initBufPeekThrUserDefined;
	}

	public int getInitialBufferingDownlinkRateUserperceived() {
		return initialBufferingDownlinkRateUserperceived;
	}

	public long getMax_single_buffer_time() {
		return max_single_buffer_time;
	}

	public int getCount_buffer_times() {
		return count_buffer_times;
	}

	public void setCount_buffer_times(int count_buffer_times) {
		this.count_buffer_times = count_buffer_times;
	}

	public long getTotal_buffer_time() {
		return total_buffer_time;
	}

	public void setTotal_buffer_time(long total_buffer_time) {
		this.total_buffer_time = total_buffer_time;
	}

	public long getTotal_play_time() {
		return total_play_time;
	}

	public void setTotal_play_time(long total_play_time) {
		this.total_play_time = total_play_time;
	}

	public double getDlSpeedForPlayUserPercept() {
		return dlSpeedForPlayUserPercept;
	}

	public void setDlSpeedForPlayUserPercept(double dlSpeedForPlayUserPercept) {
		this.dlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept;
	}

	public double getPeekDlSpeed() {
		return peekDlSpeed;
	}

	public void setPeekDlSpeed(double peekDlSpeed) {
		this.peekDlSpeed = peekDlSpeed;
	}

	public double getDLSpeedForTotalProcessFromCreateUserPercept() {
		return DLSpeedForTotalProcessFromCreateUserPercept;
	}

	public String getFirstReachableHopAvgRttAfterVideo() {
		return firstReachableHopAvgRttAfterVideo;
	}

	public String getPingNumBytesVideoServerAvgRTT() {
		return pingNumBytesVideoServerAvgRTT;
	}

	public String getVideoServerISPName() {
		return videoServerISPName;
	}

	public String getCarrierAndDBm() {
		return carrierAndDBm;
	}

	public String getIndoorScenarioInfo() {
		return indoorScenarioInfo;
	}

	public String getScenario() {
		return scenario;
	}

	public String getDurationAndSize() {
		return durationAndSize;
	}

	/**
	 * getlatitude and setlatitude keep the field's lowercase; the longitude pair below keeps the
	 * spelling longtitude, which is also the column name.
	 */
	public double getlatitude() {
		return latitude;
	}

	public void setlatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getlongtitude() {
		return longtitude;
	}

	public void setlongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * The create-to-play and first-buffer accessors map one to one onto the int variants, so each
	 * variant is read and written on its own.
	 */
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

	public long getVideoPrepareLatency() {
		return videoPrepareLatency;
	}

	public String getSegmentInfoList() {
		return segmentInfoList;
	}

	public long getSimuTotalPlayDuration() {
		return simuTotalPlayDuration;
	}

	public long getSimuTotalRebufLatency() {
		return simuTotalRebufLatency;
	}

	public String getPing1280BytesAvgRTT() {
		return ping1280BytesAvgRTT;
	}

	public String getPingAvgRTT() {
		return pingAvgRTT;
	}

	public long getStartcreatetime_millions() {
		return startcreatetime_millions;
	}

	public void setStartcreatetime_millions(long startcreatetime_millions) {
		this.startcreatetime_millions = startcreatetime_millions;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getVideo_size() {
		return video_size;
	}

	public void setVideo_size(long video_size) {
		this.video_size = video_size;
	}

	public String getStreet() {
		return street;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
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

	/**
	 * Setters for fields declared near the top are gathered here; the order of calls does not
	 * matter, as each touches one field.
	 */
	public void setVideoEncoding(String videoEncoding) {
		this.videoEncoding = videoEncoding;
	}

	public void setBiteRate(double biteRate) {
		this.biteRate = biteRate;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setPlayed(boolean played) {
		this.played = played;
	}

	public void setInitBufPeekThr(int initBufPeekThr) {
		this.initBufPeekThr = initBufPeekThr;
	}

	public void setInitBufPeekThrUserDefined(int initBufPeekThrUserDefined) {
		this.initBufPeekThrUserDefined = initBufPeekThrUserDefined;
	}

	public void setPingNumBytesVideoServerAvgRTT(String pingNumBytesVideoServerAvgRTT) {
		this.pingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT;
	}

	public void setMax_single_buffer_time(long max_single_buffer_time) {
		this.max_single_buffer_time = max_single_buffer_time;
	}

	public String getModel() {
		return model;
	}

	public String getNetworkOperatorName() {
		return networkOperatorName;
	}

	public void setNetworkOperatorName(String networkOperatorName) {
		this.networkOperatorName = networkOperatorName;
	}

	/**
	 * Marks only the main upload; the alternate and third flags each need their own setter call.
	 */
	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public void setIsUploadedToAlternateIp(boolean isUploadedToAlternateIp) {
		this.isUploadedToAlternateIp = isUploadedToAlternateIp;
	}

	public void setIsUploadedToThirdIp(boolean isUploadedToThirdIp) {
		this.isUploadedToThirdIp = isUploadedToThirdIp;
	}

	/**
	 * Stores the text the caller formats; gettestTime returns it unchanged.
	 */
	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setCarrierAndDBm(String carrierAndDBm) {
		this.carrierAndDBm = carrierAndDBm;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Country, city and street are set one by one; setting one leaves the others as they were.
	 */
	public void setCountry(String country) {
		this.country = country;
	}
}
