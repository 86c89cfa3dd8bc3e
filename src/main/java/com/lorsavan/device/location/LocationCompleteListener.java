package com.lorsavan.device.location;

import com.lorsavan.model.LocationInfo;

/**
 * Called once per LocationRequest, on its thread: with the first location a locator found, or with
 * null when the timeout passed without one.
 */
public interface LocationCompleteListener {
	void onLocationComplete(LocationInfo location);
}
