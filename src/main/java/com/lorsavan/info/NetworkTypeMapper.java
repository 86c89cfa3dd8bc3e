package com.lorsavan.info;

/**
 * TelephonyManager network type to its constant's name, e.g. 13 to "NETWORK_TYPE_LTE".
 */
public class NetworkTypeMapper {

	private static final String[] NAMES = { "UNKNOWN", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A",
			"1xRTT", "HSDPA", "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP", "GSM", "TD_SCDMA",
			"IWLAN", "LTE_CA", "NR" };

	/**
	 * A type outside the known ones gives "NETWORK_TYPE_UNKNOWN".
	 */
	public static String getNetworkTypeName(int type) {
		return "NETWORK_TYPE_" + (type >= 0 && type < NAMES.length ? NAMES[type] : NAMES[0]);
	}
}
