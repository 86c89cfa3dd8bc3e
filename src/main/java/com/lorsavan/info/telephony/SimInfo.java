/*
 * Declares the SIM queries the app relies on: data slot, device id, operator name and code,
 * network type, subscriber id, and cell id and area code, with the per-slot queries indexed by
 * slot.
 */
package com.lorsavan.info.telephony;

import android.content.Context;

public interface SimInfo {
	public int getDataSlot(Context context);
	public String getDeviceId();
	public String getOperatorName(Context context, int slot);
	public int getNetworkType(Context context, int slot);
	public String getCellId(Context context);
	public String getLac(Context context);
	public String getOperatorCode(Context context, int slot);
	public String getSubscriberId(Context context, int slot);
	public String getCellIdBySlot(Context context, int slot);
	public String getLacBySlot(Context context, int slot);
}
