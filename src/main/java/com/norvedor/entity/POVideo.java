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

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private double VMOS;

	@DatabaseField
	private double sQuality;

	@DatabaseField
	private double sLoading;

	@DatabaseField
	private double sStalling;

	@DatabaseField
	private String testTime;

	@DatabaseField
	private String networkType;

	@DatabaseField
	private String testType;

	@DatabaseField
	private String websiteName;

	@DatabaseField
	private String videoEncoding;

	@DatabaseField
	private double biteRate;

	@DatabaseField
	private int height;

	@DatabaseField
	private int width;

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

	@DatabaseField
	private long max_single_buffer_time;

	@DatabaseField
	private int count_buffer_times;

	@DatabaseField
	private long total_buffer_time;

	@DatabaseField
	private long total_play_time;

	@DatabaseField
	private double dlSpeedForPlayUserPercept;

	@DatabaseField
	private double peekDlSpeed;

	@DatabaseField
	private double DLSpeedForTotalProcessFromCreateUserPercept;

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

	@DatabaseField
	private double latitude;

	@DatabaseField
	private double longtitude;

	@DatabaseField
	private String location;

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

}
