/*
 * Plain holder for five device strings, written through setters; the readable side is getModel,
 * getRelease and getManufacturer, and every field stays null until its setter runs.
 */
package com.core.api.model;

/**
 * Device facts filled by InfoCenter.buildDeviceInfo.
 */
public class DeviceInfo {

	private String model;
	private String sdkVersion;
	private String releaseVersion;
	private String brand;
	private String manufacturer;

	public void setModel(String model) {
		this.model = model;
	}

	public String getModel() {
		return model;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setReleaseVersion(String releaseVersion) {
		this.releaseVersion = releaseVersion;
	}

	/**
	 * Returns the value stored by setReleaseVersion.
	 */
	public String getRelease() {
		return releaseVersion;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getManufacturer() {
		return manufacturer;
	}
}
