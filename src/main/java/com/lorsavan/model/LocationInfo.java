package com.lorsavan.model;

import java.io.Serializable;

/**
 * A location: the serving cell (lac, cell id) from the cell locator, or coordinates from GPS.
 */
public class LocationInfo implements Serializable {

	private String lac;
	private String cellId;
	private double latitude;
	private double longitude;

	public void setLac(String lac) {
		this.lac = lac;
	}

	public String getLac() {
		return lac;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getCellId() {
		return cellId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
