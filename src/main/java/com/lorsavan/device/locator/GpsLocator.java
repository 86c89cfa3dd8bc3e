/*
 * Listens to the GPS provider on the main looper and passes the first fix to the request as a
 * LocationInfo holding only latitude and longitude. The request keeps the first location that any
 * locator hands in. setRequest must come before start, because start reads the request's timeout
 * to schedule removing the listener.
 */
package com.lorsavan.device.locator;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lorsavan.device.location.LocationRequest;
import com.lorsavan.model.LocationInfo;

/**
 * Hands the first GPS fix to the request. Updates stop at that fix or when the request's timeout
 * has passed.
 */
public class GpsLocator implements LocationListener {

	private LocationRequest request;
	private LocationManager manager;

	public void setRequest(LocationRequest request) {
		this.request = request;
	}

	public void start(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Zero minimum time and zero distance deliver every fix; the main looper lets start run on
		// a thread that has no looper of its own.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				manager.removeUpdates(GpsLocator.this);
			}
		}, request.getTimeout());
	}

	@Override
	public void onLocationChanged(Location location) {
		// Removed at once, so later fixes no longer reach setLocation.
		manager.removeUpdates(this);
		LocationInfo info = new LocationInfo();
		info.setLatitude(location.getLatitude());
		info.setLongitude(location.getLongitude());
		request.setLocation(info);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
