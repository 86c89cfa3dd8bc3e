/*
 * Gives access to SIM information: createSimInfo always builds a MultiSimInfo, and isMultiSim asks
 * the telephony object returned by the hidden getDefault method whether multi-SIM is enabled.
 */
package com.lorsavan.info.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtil {
	public SimInfo createSimInfo(Context context) {
		return new MultiSimInfo(context);
	}
	
	public static boolean isMultiSim(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		boolean ret = false;
		
		try {
			Class<?> tpClass = Class.forName(manager.getClass().getName());
			Object object = tpClass.getMethod("getDefault").invoke(manager);
			
			if (object == null) {
				ret = false;
			} else {
				tpClass = Class.forName(object.getClass().getName());
				// This cast unboxes the result, so a null result throws and ret stays false, as it
				// does on any reflective failure.
				ret = (boolean) tpClass.getMethod("isMultiSimEnabled").invoke(object);
			}
			
		} catch (Exception e) {
			// no multi-SIM API on this device: treat as single SIM
		}
		
		return ret;
	}
}
