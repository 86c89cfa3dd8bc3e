/*
 * Front end for the collector package: a lazily created shared instance hands out one-shot phone
 * snapshots, starts location requests and registers signal-strength callbacks. A location request
 * is started on its own thread first, and then a cell locator and a GPS locator are both attached
 * to that same LocationRequest, which carries the listener and the timeout. Signal requests start
 * the shared SignalStrengthMonitor before adding the callback, so a callback gets the current
 * reading at once if one exists. The three location slots are plain fields that callers set and
 * read.
 */
package com.lorsavan.collector;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.lorsavan.device.location.LocationCompleteListener;
import com.lorsavan.device.location.LocationRequest;
import com.lorsavan.device.signal.SignalCallback;
import com.lorsavan.device.locator.CellLocator;
import com.lorsavan.device.locator.GpsLocator;
import com.lorsavan.model.LocationInfo;
import com.lorsavan.model.PhoneInfo;

public class CollectorManager {

	/**
	 * Created on the first getInstance() call and reused for the rest of the process.
	 */
	private static CollectorManager instance=null;
	
	private String tag = CollectorManager.class.getName();
	private LocationInfo primaryLocation = null;
	private LocationInfo secondaryLocation = null;
	private LocationInfo tertiaryLocation = null;	
	
	/**
	 * Starts the request on a new thread named "LocationManagerThread" and returns it. The request
	 * is already running when requestLocationWithTimeout attaches the locators to it.
	 */
	private LocationRequest startLocationRequest(LocationCompleteListener listener,int timeout){
		LocationRequest request = new LocationRequest();
		request.setTimeout(timeout);					
		request.setListener(listener);			
		new Thread(request, "LocationManagerThread").start();
		return request;
	}
	
	public static CollectorManager getInstance() {
		if (instance == null) {
			instance = new CollectorManager();
		}
		return instance;
	}
	
	// Starts a location request served by both the cell and the GPS locator
	private void requestLocationWithTimeout( Context context,  Context cxt,
			 LocationCompleteListener listener, int timeout) {
		// Each guard logs and returns without calling the listener, so a caller passing bad
		// arguments never hears back. A timeout of zero is rejected; negative values pass.
		if (context == null) {
			Log.e(tag, "\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606fContext\u4f20\u53c2\u5931\u8d25");
			return;
		}
		if (listener == null) {
			Log.e(tag, "\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606fOnLocationCompleteListener\u4f20\u53c2\u5931\u8d25");
			return;
		}
		if (timeout == 0) {
			Log.e(tag, "\u9ed8\u8ba4\u65f6\u95f4\u8bbe\u7f6e\u6709\u8bef");
			return;
		}
		
		LocationRequest r = startLocationRequest( listener,timeout);
		// The cell locator starts first; if it throws, GPS is never started and the exception is
		// only logged.
		try{
			startCellLocation(r, context);
			startGps(r, context);
		}
		catch(Exception ex){
			Log.e(tag,"\u5b9a\u4f4d\u8bf7\u6c42\u53d1\u751f\u9519\u8bef",ex);
		}
	
	}
	
	private void startGps(LocationRequest r,Context context){
		GpsLocator g =new GpsLocator();
		g.setRequest(r);
		g.start(context);
	}
	
	private void startCellLocation(LocationRequest r,Context context){		
		CellLocator c = new CellLocator();
		c.setRequest(r);
		c.start(context);
	}

	/**
	 * Returns null when the context is null or when collect() throws RemoteException; callers must
	 * handle both cases.
	 */
	public PhoneInfo getPhoneInfo( Context context) {
		if (context == null) {
			Log.e(tag, "\u83b7\u53d6\u9759\u6001\u4fe1\u606fContext\u4f20\u53c2\u5931\u8d25");
			return null;
		}
		PhoneInfo phoneInfo = null;
		BaseInfoCollector collector = new BaseInfoCollector(context);
		try {
			phoneInfo = collector.collect();
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.e(tag, "\u624b\u673a\u57fa\u672c\u4fe1\u606f\u83b7\u53d6\u5931\u8d25",e);
		}
		
		return phoneInfo;
	}


	public void requestLocation( Context context,  Context cxt,
                                     LocationCompleteListener listener) {
		// Uses a fixed timeout of 5000, passed unchanged to LocationRequest.setTimeout.
		requestLocationWithTimeout(context, cxt, listener, 5000);
	}

	public void requestSignalStrength( Context context, final SignalCallback listener) {
		if (context == null) {
			Log.e(tag, "\u83b7\u53d6\u4fe1\u53f7\u5f3a\u5ea6\u4fe1\u606fContext\u4f20\u53c2\u5931\u8d25");
			return;
		}
		if (listener == null) {
			Log.e(tag, "\u83b7\u53d6\u4fe1\u53f7\u5f3a\u5ea6\u4fe1\u606fOnSignalStrenthChangedListener\u4f20\u53c2\u5931\u8d25");
			return;
		}
		
		// start() only warns when it is already running, so every call adds another callback to
		// the same monitor; passing the same listener twice registers it twice.
		SignalStrengthMonitor.getInstance().start(context);
		SignalStrengthMonitor.getInstance().addCallback(listener);

	}
	
	public void setPrimaryLocation(LocationInfo locationInfo) {
		primaryLocation = locationInfo;
	}
	
	public LocationInfo getPrimaryLocation() {
		return primaryLocation;
	}

	public void setSecondaryLocation(LocationInfo locationInfo) {
		this.secondaryLocation = locationInfo;
	}

	public LocationInfo getSecondaryLocation() {
		return secondaryLocation;
	}

	public LocationInfo getTertiaryLocation() {
		return tertiaryLocation;
	}

}
