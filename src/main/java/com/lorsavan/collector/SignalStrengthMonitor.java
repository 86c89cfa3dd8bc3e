/*
 * Listens for signal-strength updates from TelephonyManager and turns each SignalStrength into a
 * SignalInfo that is pushed to every registered SignalCallback. start() takes effect once per
 * instance and picks one of three registrations. Below API 21 on multi-SIM devices, it pins itself
 * to the data slot through SubscriptionSetter and falls back to the default service on any
 * failure. From API 21 on multi-SIM devices, it registers a SignalStrengthListener for the slot.
 * Otherwise it registers itself. Per-network readings come from SignalStrength getters found by
 * reflection on the first update, with the network type from InfoCenter choosing which getters
 * apply. One SignalInfo object is reused and changed on every update.
 */
package com.lorsavan.collector;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lorsavan.device.signal.SignalCallback;
import com.lorsavan.info.InfoCenter;
import com.lorsavan.info.NetworkTypeMapper;
import com.lorsavan.info.telephony.SimInfo;
import com.lorsavan.info.telephony.SimUtil;
import com.lorsavan.model.SignalInfo;
import com.lorsavan.upload.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class SignalStrengthMonitor extends PhoneStateListener {

	private static SignalStrengthMonitor instance = null;
	private static final String tag = SignalStrengthMonitor.class.getName();
	
	SignalStrengthListener modernListener;
	Context context;
	private TelephonyManager telephony;
	/**
	 * Package-visible so that SubscriptionSetter can store the multi-SIM manager it registers
	 * with.
	 */
	TelephonyManager subscriptionTelephony;

    /**
     * Reflected SignalStrength getters; each stays null when the lookup does not reach it, and
     * every use below checks for that.
     */
    Method dbmMethod;
    Method lteDbmMethod;
    Method cdmaDbmMethod;
    Method evdoDbmMethod;
    Method wcdmaDbmMethod;
    Method lteRsrqMethod;
    Method lteRssnrMethod;
    Method wcdmaEcioMethod;
    Method wcdmaRscpMethod;
    Method cdmaEcioMethod;
    Method evdoEcioMethod;
    Method evdoSnrMethod;

	private boolean started = false;
	/**
	 * Created by start(), so a callback added after start() gets this object right away, even
	 * before the first update has filled it.
	 */
	SignalInfo signalInfo = null;
	ArrayList<SignalCallback> callbacks = new ArrayList<SignalCallback>();
	
	public static SignalStrengthMonitor getInstance() {
		if (instance == null) {
			instance = new SignalStrengthMonitor();
		}
		return instance;
	}

    /**
     * Looks the getters up in order. getMethod throws on the first missing name, and the empty
     * catch swallows it, so that field and all later ones stay null. dbmMethod comes first, so if
     * it is missing nothing loads and every update retries.
     */
    final void loadMethods() {
        try {
            Class<?> signalStrengthClass = Class.forName("android.telephony.SignalStrength");
            if (signalStrengthClass != null) {
                dbmMethod = signalStrengthClass.getMethod("getDbm");
                lteDbmMethod = signalStrengthClass.getMethod("getLteDbm");
                lteRsrqMethod = signalStrengthClass.getMethod("getLteRsrq");
                lteRssnrMethod = signalStrengthClass.getMethod("getLteRssnr");
                String brand=Build.BRAND;
                // The two WCDMA quality getters are looked up only when the brand contains the
                // string in the code; on other devices they stay null.
                if (brand.toLowerCase().contains("huawei")) {
                    wcdmaEcioMethod = signalStrengthClass.getMethod("getWcdmaEcio");
                    wcdmaRscpMethod = signalStrengthClass.getMethod("getWcdmaRscp");
                }
                cdmaEcioMethod = signalStrengthClass.getMethod("getCdmaEcio");
                evdoEcioMethod = signalStrengthClass.getMethod("getEvdoEcio");
                evdoSnrMethod = signalStrengthClass.getMethod("getEvdoSnr");
                cdmaDbmMethod = signalStrengthClass.getMethod("getCdmaDbm");
                evdoDbmMethod = signalStrengthClass.getMethod("getEvdoDbm");
                wcdmaDbmMethod = signalStrengthClass.getMethod("getWcdmaDbm");
            }
        } catch (Exception exception) {}
    }

	public void start(Context context) {
		if (started) {
			Log.w(tag, "PhoneSignalService already started");
		} else {
			this.context = context;
            this.signalInfo = new SignalInfo();

            SimUtil simUtil = new SimUtil();
            SimInfo simInfo = simUtil.createSimInfo(context);
            // Computed on every path, but only the two multi-SIM branches use the slot.
            int dataSlot = simInfo.getDataSlot(context);

			if (SimUtil.isMultiSim(context) && Build.VERSION.SDK_INT < 21) {
				try {
					SubscriptionSetter subscriptionSetter = new SubscriptionSetter(this, context);
					subscriptionSetter.setSubscription(this, dataSlot);
				} catch (Throwable t) {
					Logger.getInstance().logError(tag, "PhoneSignalService Error", t);

					this.telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					this.telephony.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
				}

			} else if (SimUtil.isMultiSim(context) && Build.VERSION.SDK_INT >= 21) {
                this.modernListener = new SignalStrengthListener(this, dataSlot);
                subscriptionTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				subscriptionTelephony.listen(this.modernListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

			} else {
                this.telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                this.telephony.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }

			// Set on every path, including the fallback, so any later start() call, even with
			// another context, only logs a warning.
			this.started = true;
		}
	}

	/**
	 * Once a reading exists, adding a callback re-delivers the current SignalInfo to every
	 * registered callback, not only to the new one.
	 */
	public void addCallback(SignalCallback listener) {
		this.callbacks.add(listener);
		if (signalInfo != null) {
			for (SignalCallback l : callbacks) {
				l.onSignalChanged(signalInfo);
			}
		}
	}
	
	public SignalInfo getSignalInfo() {
		return signalInfo;
	}
	
	@Override
	public void onSignalStrengthsChanged(SignalStrength msignalStrength) {
		super.onSignalStrengthsChanged(msignalStrength);
		if (signalInfo == null) {
			signalInfo = new SignalInfo();
		}

        int networkType = InfoCenter.getInstance().getNetworkType(context);
        String operator=InfoCenter.getInstance().getNetworkOperator(context);
        signalInfo.setNetworkType(NetworkTypeMapper.getNetworkTypeName(networkType));
        // -1 marks a quality value that was not read for the current network type. dbm stays 0
        // when no getter is available.
        int signalStrength = 0;
        int dbm = 0;
        int lteRsrq = -1;
        int lteRssnr = -1;
        int wcdmaRscp = -1;
        int ecio = -1;
        int evdoSnr = -1;

        // Reflection is done lazily on the first update and retried on later ones for as long as
        // dbmMethod is still null.
        if (dbmMethod == null) {
            loadMethods();
        }
        if (dbmMethod != null) {
            try {
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        if (evdoDbmMethod != null) {
                            signalStrength = (Integer) evdoDbmMethod.invoke(msignalStrength);
                        }
                        if (evdoEcioMethod != null) {
                            ecio = (Integer) evdoEcioMethod.invoke(msignalStrength);
                        }
                        if (evdoSnrMethod != null) {
                            evdoSnr = (Integer) evdoSnrMethod.invoke(msignalStrength);
                        }
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        if (wcdmaDbmMethod != null) {
                            signalStrength = (Integer) wcdmaDbmMethod.invoke(msignalStrength);
                        }
                        // EcIo and RSCP are read on WCDMA-family networks only when the operator
                        // code is non-null, is none of the three listed codes, and the brand
                        // matches; otherwise both stay -1.
                        if (operator != null && !operator.equals("46000") && !operator.equals("46002")
                                && !operator.equals("46007") && Build.BRAND.toLowerCase().contains("huawei")) {
                            if (wcdmaEcioMethod != null) {
                                ecio = (Integer) wcdmaEcioMethod.invoke(msignalStrength);
                            }
                            if (wcdmaRscpMethod != null) {
                                wcdmaRscp = (Integer) wcdmaRscpMethod.invoke(msignalStrength);
                            }
                        }
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        if (lteDbmMethod != null) {
                            signalStrength = (Integer) lteDbmMethod.invoke(msignalStrength);
                        }
                        if (lteRsrqMethod != null) {
                            lteRsrq = (Integer) lteRsrqMethod.invoke(msignalStrength);
                        }
                        if (lteRssnrMethod != null) {
                            lteRssnr = (Integer) lteRssnrMethod.invoke(msignalStrength);
                        }
                        // RSRQ is kept only in -40..0, e.g. -12 is kept and 5 becomes -1.
                        if (lteRsrq < -40 || lteRsrq > 0){
                            lteRsrq = -1;
                        }
                        // outside -20..50: try the value scaled down by 10
                        if (lteRssnr > 50 || lteRssnr < -20) {
                            // Integer division truncates toward zero: 180 becomes 18 and is kept,
                            // 900 gives 90 and so becomes -1, and -300 gives -30 and so becomes
                            // -1.
                            if (-20 <= lteRssnr/10 && lteRssnr/10 <= 50) {
                                lteRssnr = lteRssnr / 10;
                            } else {
                                lteRssnr = -1;
                            }
                        }
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        if (cdmaDbmMethod != null) {
                            signalStrength = (Integer) cdmaDbmMethod.invoke(msignalStrength);
                        }
                        if (cdmaEcioMethod != null) {
                            ecio = (Integer) cdmaEcioMethod.invoke(msignalStrength);
                        }
                        break;
                    // Any network type not listed above, GSM among them, uses the generic getDbm()
                    // reading.
                    default:
                        signalStrength = (Integer) dbmMethod.invoke(msignalStrength);
                        break;
                }

                // values outside -120..-44 fall back to getDbm()
                if(signalStrength >= -120 && signalStrength <= -44){
                    dbm = signalStrength;
                }
                else{
                    // A reading outside the range, such as -140 or a 0 left by a missing getter,
                    // is replaced by the generic getDbm() value.
                    dbm = (Integer) dbmMethod.invoke(msignalStrength);
                }

            } catch (Exception e) {
                // If a reflective call fails, dbm takes whatever signalStrength held at that
                // point, which may be 0 or out of range.
                dbm = signalStrength;
                e.printStackTrace();
            }
        }


		signalInfo.setDbm(dbm);
		signalInfo.setSnr(lteRsrq);
		signalInfo.setLevel(lteRssnr);
		signalInfo.setRsrq(wcdmaRscp);
		signalInfo.setEcio(ecio);
		signalInfo.setRscp(evdoSnr);

		// Callbacks run one after another on the thread that delivers this update, and all of them
		// get the same shared SignalInfo instance.
		for (SignalCallback l : callbacks) {
			l.onSignalChanged(signalInfo);
		}
	}

}
