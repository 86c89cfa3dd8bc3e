package com.geo.address.lookup;

/**
 * The address of a location: street, city, province and country, each null when unknown.
 */
public class AddressInfo {
	public String street;
	public String city;
	public String province;
	public String country;
}
