package com.geo.address.lookup;

import android.location.Address;
import android.location.Geocoder;

import com.taldevio.MainApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of a location through Android's Geocoder.
 */
public class AddressResolver {

	/**
	 * The address at the coordinates, or null when there is none or the lookup fails. The region,
	 * a country code, is a hint for the geocoder.
	 */
	public static AddressInfo resolve(String latitude, String longitude, String region) {
		Locale locale = new Locale(Locale.getDefault().getLanguage(), region == null ? "" : region);
		try {
			List<Address> addresses = new Geocoder(MainApplication.getInstance(), locale).getFromLocation(
					Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
			if (addresses == null || addresses.isEmpty()) {
				return null;
			}
			Address address = addresses.get(0);
			AddressInfo info = new AddressInfo();
			info.street = address.getThoroughfare();
			info.city = address.getLocality();
			info.province = address.getAdminArea();
			info.country = address.getCountryName();
			return info;
		} catch (IOException e) {
			return null;
		}
	}
}
