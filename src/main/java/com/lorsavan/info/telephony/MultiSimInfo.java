/*
 * Reads per-slot SIM and cell data on multi-SIM phones by calling hidden methods through
 * reflection on the object that the TelephonyManager's getDefault method returns. The constructor
 * fetches that object once and keeps it in defaultTelephony. Each per-slot query looks up a method
 * by name, with a long parameter on API 21 and an int parameter otherwise, converts the slot
 * through SubIdConverter and invokes it; on failure it logs and returns null, or -1 for the
 * network type. getCellId and getLac instead call getCellLocation on the plain TelephonyManager
 * with no slot. getDataSlot combines manufacturer checks with getNetworkType to work out which
 * slot carries mobile data.
 */
package com.lorsavan.info.telephony;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.lorsavan.info.InfoCenter;
import com.lorsavan.upload.Logger;

import java.lang.reflect.Method;

public class MultiSimInfo implements SimInfo {
	public static final String TAG = MultiSimInfo.class.getName();
	
	/**
	 * Holds the result of getDefault, or null when that lookup failed; the per-slot methods check
	 * it first and fall back to 0, -1 or null.
	 */
	private Object defaultTelephony = null;
	private Context context;
	
	public MultiSimInfo(Context context) {
		this.context = context;
		
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		try {
			// Class.forName on the runtime class name gives back that same class, so getMethod can
			// reach a public getDefault that the SDK does not expose; if that method is static,
			// invoke ignores the manager passed in.
			defaultTelephony = Class.forName(manager.getClass().getName()).getMethod("getDefault").invoke(manager);
		} catch (Exception e) {
			Logger.getInstance().logException(TAG, "错误", e);
		}
		
		// invoke can also return null without throwing, so this case is logged on its own.
		if (defaultTelephony == null) {
			Logger.getInstance().log(TAG, "获取TelephonyManager失败");
		}
	}
	
	@Override
	public int getDataSlot(Context context) {
		// Only the branch below API 21 uses this value.
		int subscription = 0;
		
		if (defaultTelephony == null) {
			return 0;
		}
		
		// From API 21 the result is always 0 or 1, chosen per manufacturer; below 21 it is the
		// preferred data subscription, or -1 when that call fails.
		if (Build.VERSION.SDK_INT >= 21) {
			// Starts true so that the second manufacturer branch, which returns early only on a
			// match, falls through to slot 1.
			boolean secondSlot = true;
			
			boolean huawei = false;
			// The match is case-insensitive and by substring, so any manufacturer string that
			// contains the word selects this branch.
			if (InfoCenter.getInstance().buildDeviceInfo().getManufacturer().toLowerCase().contains("huawei")) {
				huawei = true;
			}
				
			if (huawei) {
				TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				int networkType = manager.getNetworkType();
				int slot0Type = getNetworkType(context, 0);
				// If the default network type equals slot 0's type, data is on slot 0. A failed
				// slot-0 lookup gives -1, which selects slot 1 whenever the default type differs
				// from -1.
				if(networkType == slot0Type)	return 0;
				else return 1;
			} else if (InfoCenter.getInstance().buildDeviceInfo().getManufacturer().toLowerCase().contains("oppo")||InfoCenter.getInstance().buildDeviceInfo().getManufacturer().toLowerCase().contains("vivo")) {
				// OPPO / vivo: the data slot is the first one when its network type matches the default one
				int networkType = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
				// An unknown network type never picks slot 0. A mismatch
				// leaves secondSlot true, which returns slot 1.
				if(networkType!=TelephonyManager.NETWORK_TYPE_UNKNOWN && networkType == getNetworkType(context, 0)) return 0;
			} else {
				try {
					// Asks for the data state of the subscription converted from slot 1, not slot
					// 0.
					Class<?> tpClass = Class.forName(defaultTelephony.getClass().getName());
					// API 21 takes a long subscription id, other levels an int
					Method method = tpClass.getMethod("getDataState", Build.VERSION.SDK_INT == 21 ? long.class : int.class);
					Object object = method.invoke(defaultTelephony, new Object[] {
						Build.VERSION.SDK_INT == 21 ? SubIdConverter.toLongSubId(1) : SubIdConverter.toIntSubId(1)
					});
					
					// A connected state on the queried
					// subscription means slot 1; any other state or a failed call means slot 0.
					int value = (int) object;
					
					if (value == TelephonyManager.DATA_CONNECTED) {
						secondSlot = true;
					} else {
						secondSlot = false;
					}
				} catch (Exception e) {
					secondSlot = false;
				}
			}
			
			if (secondSlot) {
				return 1;
			} else {
				return 0;
			}
			
			
		} else {
			Class<?> tpClass;
			try {
				tpClass = Class.forName(defaultTelephony.getClass().getName());
				// Below API 21 this no-argument method returns the subscription index directly. A
				// missing method, a null result or a non-Integer result all end in the catch and
				// give -1.
				Method method = tpClass.getMethod("getPreferredDataSubscription");
				Object object = method.invoke(defaultTelephony);
				subscription = (Integer) object;
			} catch (Exception e) {
				subscription = -1;
				Logger.getInstance().log(TAG, "错误" + e.getMessage());
			}
		}
		
		// Only the path below API 21 reaches this line, because every API 21+ path has already
		// returned.
		return subscription;
	}

	@Override
	public String getDeviceId() {
		// Always null; this implementation gives no device id.
		return null;
	}

	@Override
	public String getOperatorName(Context context, int slot) {
		String value = null;
		
		if (defaultTelephony != null) {
			try {
				Class<?> tpClass = Class.forName(defaultTelephony.getClass().getName());
				// The parameter type chosen here must match the argument built below (long on API
				// 21, int otherwise), or the invoke fails and the method returns null.
				Method method = tpClass.getMethod("getNetworkOperatorName", Build.VERSION.SDK_INT == 21 ? long.class : int.class);
				Object object = method.invoke(defaultTelephony, new Object[] {
					Build.VERSION.SDK_INT == 21 ? SubIdConverter.toLongSubId(slot) : SubIdConverter.toIntSubId(slot)
				});
				// A null result makes toString throw, and the catch turns that into a null return.
				value = object.toString();
			} catch (Exception e) {
				Logger.getInstance().logException(TAG, "错误", e);
			}
		}
		
		return value;
	}
	
	@Override
	public int getNetworkType(Context context, int slot) {
		// -1 means no answer; getDataSlot compares this value with the default network type.
		int ret = -1;
		
		if (defaultTelephony != null) {
			try {
				Class<?> tpClass = Class.forName(defaultTelephony.getClass().getName());
				Method method = tpClass.getMethod("getNetworkType",  Build.VERSION.SDK_INT == 21 ? long.class : int.class);
				Object object = method.invoke(defaultTelephony, new Object[] {
					Build.VERSION.SDK_INT == 21 ? SubIdConverter.toLongSubId(slot) : SubIdConverter.toIntSubId(slot)
				});

					// This cast unboxes the result, so a null or non-Integer result throws into
					// the catch and the method returns -1.
					ret = (int) object;
				
			} catch (Exception e) {
				ret = -1;
				
				Logger.getInstance().log(TAG, "错误" + e.getMessage());
			}
		}
		
		return ret;
	}

	@Override
	public String getCellId(Context context) {
		// Uses the plain TelephonyManager rather than defaultTelephony, so it does not depend on
		// the constructor's lookup having worked.
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		 try {  
			Class<?> tpClass = Class.forName(manager.getClass().getName());
			Method method = tpClass.getMethod("getCellLocation");
			CellLocation object = (CellLocation) method.invoke(manager);
				
				// GSM gives the cell id and CDMA gives the base station id, both as decimal
				// strings; a null or any other CellLocation subtype falls through to return null.
				if (object instanceof GsmCellLocation) {
					GsmCellLocation gsCellLocation = (GsmCellLocation) object;
					return gsCellLocation.getCid() + "";
				} else if (object instanceof CdmaCellLocation) {
					CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) object;
					return cdmaCellLocation.getBaseStationId() + "";
				}
		} catch (Exception e) {  
			Logger.getInstance().log(TAG, "getCid() 错误");
	    }  
		
		return null;
	}

	@Override
	public String getLac(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);	
		try {
			Class<?> tpClass = Class.forName(manager.getClass().getName());
			Method method = tpClass.getMethod("getCellLocation");
			CellLocation object = (CellLocation) method.invoke(manager);
			
			if (object instanceof GsmCellLocation) {
				GsmCellLocation gsCellLocation = (GsmCellLocation) object;
	            return gsCellLocation.getLac() + "";
			} else if (object instanceof CdmaCellLocation) {
				CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) object;
				// CDMA has no single area code, so this joins network id and system id with a
				// hyphen; for example, 4 and 13824 give "4-13824".
				return cdmaCellLocation.getNetworkId() + "-" + cdmaCellLocation.getSystemId();
			}
		} catch (Exception e) {
			Logger.getInstance().log(TAG, "getLAC 错误");
        }
		
		return null;
	}
	
	@Override
	public String getOperatorCode(Context context, int slot) {
		String value = null;
		
		if (defaultTelephony != null) {
			try {
				Class<?> tpClass = Class.forName(defaultTelephony.getClass().getName());
				Method method = null;
				// From API 22 up, except on API 24, the code calls
				// getNetworkOperatorForSubscription; API 21 and below, and API 24, call
				// getNetworkOperator. In the first branch the ternary always yields int.class.
				if(Build.VERSION.SDK_INT > 21 && Build.VERSION.SDK_INT != 24){method = tpClass.getMethod("getNetworkOperatorForSubscription", Build.VERSION.SDK_INT == 21 ? long.class : int.class);}
				else{method = tpClass.getMethod("getNetworkOperator", Build.VERSION.SDK_INT == 21 ? long.class : int.class);}
				Object object = method.invoke(defaultTelephony, new Object[] {
					Build.VERSION.SDK_INT == 21 ? SubIdConverter.toLongSubId(slot) : SubIdConverter.toIntSubId(slot)
				});
				
				// Returns the operator code string as the platform gives it; a null result throws
				// here and the method returns null.
				value = object.toString();
			} catch (Exception e) {
				Logger.getInstance().log(TAG, "错误" + e.getMessage());
			}
		}
		
		return value;
	}

	@Override
	public String getSubscriberId(Context context, int slot) {
		String value = null;
		
		if (defaultTelephony != null) {
			try {
				Class<?> tpClass = Class.forName(defaultTelephony.getClass().getName());
				Method method = tpClass.getMethod("getSubscriberId", Build.VERSION.SDK_INT == 21 ? long.class : int.class);
				Object object = method.invoke(defaultTelephony, new Object[] {
					Build.VERSION.SDK_INT == 21 ? SubIdConverter.toLongSubId(slot) : SubIdConverter.toIntSubId(slot)
				});
				
				// As in the other getters, a null subscriber id makes toString throw, so the
				// method returns null after logging.
				value = object.toString();
			} catch (Exception e) {
				Logger.getInstance().log(TAG, "错误" + e.getMessage());
			}
		}
		
		return value;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public String getCellIdBySlot(Context context, int slot) {
		String value = null;

		if (defaultTelephony != null) {
			try {
				Class<?> tpClass = Class.forName(defaultTelephony.getClass().getName());
				// Uses the slot-specific getCellLocation overload on defaultTelephony, unlike
				// getCellId, which asks the TelephonyManager without a slot.
				Method method = tpClass.getMethod("getCellLocation", Build.VERSION.SDK_INT == 21 ? long.class : int.class);
				CellLocation object = (CellLocation) method.invoke(defaultTelephony, new Object[] {
					Build.VERSION.SDK_INT == 21 ? SubIdConverter.toLongSubId(slot) : SubIdConverter.toIntSubId(slot)
				});
				
				// Same mapping as getCellId; a null or unrecognised location leaves value null.
				if (object instanceof GsmCellLocation) {
					GsmCellLocation gsCellLocation = (GsmCellLocation) object;
					value = gsCellLocation.getCid() + "";
				} else if (object instanceof CdmaCellLocation) {
					CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) object;
					value = cdmaCellLocation.getBaseStationId() + "";
				}
			} catch (Exception e) {
				Logger.getInstance().logException(TAG, "错误", e);
			}
		}

		return value;

	}

	/**
	 * Same rules as getLac for the given slot; CDMA yields "networkId-systemId".
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public String getLacBySlot(Context context, int slot) {
		String value = null;

		if (defaultTelephony != null) {
			try {
				Class<?> tpClass = Class.forName(defaultTelephony.getClass().getName());
				// Same reflective slot lookup as getCellIdBySlot; only the fields read from the
				// location differ.
				Method method = tpClass.getMethod("getCellLocation", Build.VERSION.SDK_INT == 21 ? long.class : int.class);
				CellLocation object = (CellLocation) method.invoke(defaultTelephony, new Object[] {
					Build.VERSION.SDK_INT == 21 ? SubIdConverter.toLongSubId(slot) : SubIdConverter.toIntSubId(slot)
				});

				if (object instanceof GsmCellLocation) {
					GsmCellLocation gsCellLocation = (GsmCellLocation) object;
					value = gsCellLocation.getLac() + "";
				} else if (object instanceof CdmaCellLocation) {
					CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) object;
					value = cdmaCellLocation.getNetworkId() + "-" + cdmaCellLocation.getSystemId();
				}
			} catch (Exception e) {
				Logger.getInstance().log(TAG, "getLAC 错误");
			}
		}

		return value;
	}
}
