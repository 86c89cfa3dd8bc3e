/*
 * Holds one parsed configuration row as five text fields, each with its own getter and setter and
 * no other logic.
 */
package com.norvedor.entity;

/**
 * One row of an operator configuration file (open_server.csv, config.csv).
 */
public class ConfigInfo {

	/**
	 * Every field starts null and keeps whatever its setter gets, with no checking, trimming or
	 * parsing, so callers must allow for null or empty text.
	 */
	private String value;
	private String name;
	private String city;
	private String opterator;
	private String serverName;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getOpterator() {
		return opterator;
	}

	public void setOpterator(String opterator) {
		this.opterator = opterator;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
