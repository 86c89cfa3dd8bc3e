package com.lorsavan.info.telephony;

import java.lang.reflect.Array;

/**
 * SIM slot to subscription id, from the hidden SubscriptionManager.getSubId(slot) (an int[] from
 * API 22, a long[] on API 21). Where that is missing or gives nothing, the slot itself is the id.
 */
public class SubIdConverter {

	public static long getSubIdLong(int slot) {
		try {
			Object ids = Class.forName("android.telephony.SubscriptionManager").getMethod("getSubId", int.class)
					.invoke(null, slot);
			if (ids != null && Array.getLength(ids) > 0) {
				return ((Number) Array.get(ids, 0)).longValue();
			}
		} catch (Exception e) {
			// no subscription API: the slot is the id
		}
		return slot;
	}

	public static int getSubId(int slot) {
		return (int) getSubIdLong(slot);
	}

	// Both return Object: in "cond ? toLongSubId(s) : toIntSubId(s)" numeric types would make the
	// int a long, which a reflective call on an int parameter refuses.
	public static Object toLongSubId(int slot) {
		return Long.valueOf(getSubIdLong(slot));
	}

	public static Object toIntSubId(int slot) {
		return Integer.valueOf(getSubId(slot));
	}
}
