package com.lorsavan.info;

/**
 * TelephonyManager network type to its constant's name, e.g. 13 to "NETWORK_TYPE_LTE".
 */
public class NetworkTypeMapper {

	private static final String PREFIX = "NETWORK_TYPE_";

	private static final String[] NAMES = { "UNKNOWN", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A",
			"1xRTT", "HSDPA", "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP", "GSM", "TD_SCDMA",
			"IWLAN", "LTE_CA", "NR" };

	/**
	 * A type outside the known ones gives "NETWORK_TYPE_UNKNOWN".
	 */
	public static String getNetworkTypeName(int type) {
		return PREFIX + (type >= 0 && type < NAMES.length ? NAMES[type] : NAMES[0]);
	}

	/**
	 * A stored network type to its short name: "NETWORK_TYPE_LTE" to "LTE"; other names, such as
	 * "wifi", stay as they are, and none gives "UNKNOWN".
	 */
	public static String toName(String networkType) {
		return networkType == null ? NAMES[0] : networkType.replace(PREFIX, "");
	}
}
