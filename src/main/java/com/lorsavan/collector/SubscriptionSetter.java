/*
 * Binds a SignalStrengthMonitor to one SIM slot on older multi-SIM devices. It writes the slot
 * into PhoneStateListener's mSubscription field by reflection, then registers for signal strengths
 * with the telephony service whose name carries a "_msim" suffix.
 */
package com.lorsavan.collector;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;

class SubscriptionSetter {
	final SignalStrengthMonitor service;
	final Context context;

	SubscriptionSetter(SignalStrengthMonitor service, Context context) {
		this.service = service;
		this.context = context;
	}

	public void setSubscription(SignalStrengthMonitor service, int slot) {
		try {
			Class<?> phoneStateListenerClass = Class.forName("android.telephony.PhoneStateListener");
			Field f = phoneStateListenerClass.getDeclaredField("mSubscription");
			f.setAccessible(true);
			f.setInt(service, slot);

		} catch (Exception e) {
		}

		// If that service is absent, this is null and listen() throws, which start() catches
		// before falling back.
		this.service.subscriptionTelephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE + "_msim");
		this.service.subscriptionTelephony.listen(service, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}
}
