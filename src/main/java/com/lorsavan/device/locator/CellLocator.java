package com.lorsavan.device.locator;

import android.content.Context;

import com.lorsavan.device.location.LocationRequest;
import com.lorsavan.info.InfoCenter;
import com.lorsavan.model.LocationInfo;

/**
 * Hands the serving cell (lac and cell id) to the request; with no cell it hands in nothing.
 */
public class CellLocator {

	private LocationRequest request;

	public void setRequest(LocationRequest request) {
		this.request = request;
	}

	public void start(Context context) {
		LocationInfo info = InfoCenter.getInstance().buildNetworkInfo(context);
		if (info.getLac() != null) {
			info.setCellId(InfoCenter.getInstance().getCellIdString(context));
			request.setLocation(info);
		}
	}
}
