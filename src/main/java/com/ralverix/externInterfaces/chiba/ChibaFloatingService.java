package com.ralverix.externInterfaces.chiba;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The floating-window service that MainActivity names while the extra setting is on.
 */
public class ChibaFloatingService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
