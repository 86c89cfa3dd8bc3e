/*
 * Serializable holder whose fields are set one by one through setters. Every field is an int or a
 * String, so default Java serialization covers the whole snapshot. Unset ints read 0 and unset
 * strings read null, so a 0 here may mean the setter never ran. Only mcc, mnc, lac, cid, network
 * operator, phone type, ssid and network type have getters.
 */
package com.lorsavan.model;

import java.io.Serializable;

/**
 * One snapshot of phone, cell and Wi-Fi facts, filled by BaseInfoCollector.
 */
public class PhoneInfo implements Serializable {

	/**
	 * Integers carry no leading zeros: an mnc that reads "01" as text is stored as 1.
	 */
	private int mcc;
	private int mnc;
	/**
	 * Text, unlike the integer cid below; cellId is a further string kept beside cid.
	 */
	private String lac;
	private int cid;
	private String deviceId;
	private String imsi;
	private String cellId;
	private String networkOperator;
	private String phoneNumber;
	private String phoneType;
	private int wifiConnected;
	private int wifiRssi;
	private String ssid;
	private int linkSpeed;
	private String macAddress;
	private String ipAddress;
	private String model;
	private String sdkVersion;
	/**
	 * Stored as given; NetworkTypeMapper.toName can shorten a "NETWORK_TYPE_" name read from here.
	 */
	private String networkType;
	private String osVersion;
	private String apnName;

	public void setMcc(int mcc) {
		this.mcc = mcc;
	}

	public int getMcc() {
		return mcc;
	}

	public void setMnc(int mnc) {
		this.mnc = mnc;
	}

	public int getMnc() {
		return mnc;
	}

	public void setLac(String lac) {
		this.lac = lac;
	}

	public String getLac() {
		return lac;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getCid() {
		return cid;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public void setNetworkOperator(String networkOperator) {
		this.networkOperator = networkOperator;
	}

	public String getNetworkOperator() {
		return networkOperator;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setWifiConnected(int wifiConnected) {
		this.wifiConnected = wifiConnected;
	}

	public void setWifiRssi(int wifiRssi) {
		this.wifiRssi = wifiRssi;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getSsid() {
		return ssid;
	}

	public void setLinkSpeed(int linkSpeed) {
		this.linkSpeed = linkSpeed;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setApnName(String apnName) {
		this.apnName = apnName;
	}
}
