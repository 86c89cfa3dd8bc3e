/*
 * Turns signal-strength updates for one SIM subscription into a shared SignalInfo held by the
 * owning SignalStrengthMonitor. The constructor binds the listener to its subscription through a
 * hidden PhoneStateListener field. Each onSignalStrengthsChanged call asks InfoCenter for the
 * current network type and operator code. It then picks the owner's reflected getters that match
 * that type, checks the readings against plausible ranges and writes them into owner.signalInfo.
 * Every callback in owner.callbacks then receives that same object, which the next update
 * overwrites in place.
 */
package com.lorsavan.collector;

import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.lorsavan.device.signal.SignalCallback;
import com.lorsavan.model.SignalInfo;
import com.lorsavan.info.InfoCenter;
import com.lorsavan.info.NetworkTypeMapper;
import com.lorsavan.info.telephony.ReflectionUtil;
import com.lorsavan.info.telephony.SubIdConverter;

import java.util.Iterator;

public class SignalStrengthListener extends PhoneStateListener {
    /**
     * Supplies the context, the reflected Method objects, the lazily created signalInfo and the
     * callback list; the listener keeps no readings of its own.
     */
    final SignalStrengthMonitor owner;

    private int subscriptionId;

    public SignalStrengthListener(SignalStrengthMonitor owner, int subscriptionId) {
        super();
        this.owner = owner;
        try {
            //把订阅ID写入隐藏字段mSubId，使监听绑定到对应的卡
            if (Build.VERSION.SDK_INT >= 22){
                // From API 22 the field gets an Integer from SubIdConverter.getSubId.
                ReflectionUtil.setField(PhoneStateListener.class, "mSubId", this, Integer.valueOf(SubIdConverter.getSubId(subscriptionId)));
            }else if (Build.VERSION.SDK_INT > 19 && Build.VERSION.SDK_INT < 22){
                // On API 20 and 21 it gets a Long instead; API 19 and below skip the write
                // entirely.
                ReflectionUtil.setField(PhoneStateListener.class, "mSubId", this, Long.valueOf(SubIdConverter.getSubIdLong(subscriptionId)));
            }
        } catch(Exception e) {
            // A reflection failure is only printed, so the listener is still built, just without
            // the field written.
            e.printStackTrace();
        }
        this.subscriptionId = subscriptionId;
    }

    /**
     * These three callbacks have empty bodies, so cell location, data connection and service state
     * events are ignored.
     */
    @Override
    public void onCellLocationChanged(CellLocation location) {
    }

    @Override
    public void onDataConnectionStateChanged(int state, int networkType) {
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);

        // Created on the first update and reused afterwards, so each reading replaces the previous
        // one inside the same object.
        if (owner.signalInfo == null){
            owner.signalInfo = new SignalInfo();
        }

        // Defaults reported when a metric does not apply to the current type or its getter is
        // missing: -1 for the quality values and 0 for dBm; rsrq, for instance, is filled only on
        // the Huawei 3G branch.
        int level = -1;
        int dbm = 0;
        int rawDbm = 0;
        int ecio = -1;
        int snr = -1;
        int rscp = -1;
        int rsrq = -1;

        // On multi-SIM devices InfoCenter reads type and operator from the reported data slot when
        // there is one.
        int networkType = InfoCenter.getInstance().getNetworkType(owner.context);

        String operatorCode = InfoCenter.getInstance().getNetworkOperator(owner.context);

        owner.signalInfo.setNetworkType(NetworkTypeMapper.getNetworkTypeName(networkType));


        // Getters are loaded lazily on the first update; dbmMethod marks that loading worked, and
        // if it is still null no getter is tried and dBm stays 0.
        if (owner.dbmMethod == null){
            owner.loadMethods();
        }

        if (owner.dbmMethod != null){
            try {
                switch (networkType){
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        if (owner.lteDbmMethod != null){
                            rawDbm = (int) owner.lteDbmMethod.invoke(signalStrength);
                        }

                        if (owner.lteRsrqMethod != null){
                            // The lteRsrqMethod value is stored in snr and the lteRssnrMethod
                            // value in level, and these feed setSnr and setLevel below.
                            snr = (int) owner.lteRsrqMethod.invoke(signalStrength);
                        }

                        if (owner.lteRssnrMethod != null){
                            level = (int) owner.lteRssnrMethod.invoke(signalStrength);
                        }

                        if (snr < -40 || snr > 0){   //如果RSRQ不在正常范围则置为-1
                            snr = -1;
                        }

                        // Example: a raw 125 fails the -20..50 check, but 125/10 = 12 passes, so
                        // level becomes 12; a raw 900 gives 90 and ends as -1.
                        if (level > 50 || level < -20){
                            //如果rssnr不在正常范围,则判断在不在0.1db精度的范围,都不在则置为-1
                            if (-20 <= level/10 && level/10 <= 50){
                                //如果0.1db精度的值在正常范围，则使用0.1db精度的值
                                level = level / 10;
                            } else {
                                level = -1;
                            }
                        }

                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:// 3g
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        // For these 3G types dBm comes from wcdmaDbmMethod when present; Ec/Io and
                        // the wcdmaRscpMethod value, stored in rsrq, are read only if the operator
                        // code is non-null, not one of the three listed codes, and the brand
                        // contains "huawei".
                        if (owner.wcdmaDbmMethod != null){
                            rawDbm = (int) owner.wcdmaDbmMethod.invoke(signalStrength);
                        }

                        if (operatorCode != null && !operatorCode.equals("46000") && !operatorCode.equals("46002")
                                && !operatorCode.equals("46007")){
                            if (Build.BRAND.toLowerCase().contains("huawei")){
                                if (owner.wcdmaEcioMethod != null){
                                    ecio = (int) owner.wcdmaEcioMethod.invoke(signalStrength);
                                }

                                if (owner.wcdmaRscpMethod != null){
                                    rsrq = (int) owner.wcdmaRscpMethod.invoke(signalStrength);
                                }
                            }
                        }

                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        // CDMA and 1xRTT read only dBm and Ec/Io; snr, level, rsrq and rscp stay
                        // -1.
                        if (owner.cdmaDbmMethod != null){
                            rawDbm = (int) owner.cdmaDbmMethod.invoke(signalStrength);
                        }
                        if (owner.cdmaEcioMethod != null){
                            ecio = (int) owner.cdmaEcioMethod.invoke(signalStrength);
                        }
                        break;
                    case  TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case  TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case  TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case  TelephonyManager.NETWORK_TYPE_EHRPD:
                        if (owner.evdoDbmMethod != null){
                            rawDbm = (int) owner.evdoDbmMethod.invoke(signalStrength);
                        }

                        if (owner.evdoEcioMethod != null){
                            ecio = (int) owner.evdoEcioMethod.invoke(signalStrength);
                        }

                        if (owner.evdoSnrMethod != null){
                            // The evdoSnrMethod value is stored in rscp.
                            rscp = (int) owner.evdoSnrMethod.invoke(signalStrength);
                        }
                        break;
                    default:
                        // Any other type, GSM included, uses the generic getter here; after the
                        // switch, any rawDbm outside -120..-44 is replaced by this generic
                        // reading, including the initial 0 left by a missing type-specific getter.
                        rawDbm = (int) owner.dbmMethod.invoke(signalStrength);
                        break;
                }

                //不在正常范围时使用通用的dBm取值
                dbm = (rawDbm >= -120 && rawDbm <= -44)?rawDbm:(int)owner.dbmMethod.invoke(signalStrength);

            }catch (Exception e){
                // If any getter throws, including the generic fallback, dbm takes whatever rawDbm
                // held, which is 0 if no dBm read had succeeded; values read earlier in the branch
                // are kept.
                dbm = rawDbm;
                e.printStackTrace();
            }
        }

        // All six fields are written on every update, so a metric not read this time falls back to
        // its default instead of keeping the old value.
        owner.signalInfo.setDbm(dbm);
        owner.signalInfo.setSnr(snr);
        owner.signalInfo.setLevel(level);
        owner.signalInfo.setRsrq(rsrq);
        owner.signalInfo.setEcio(ecio);
        owner.signalInfo.setRscp(rscp);

        // Callbacks run one after another on the thread that delivered this update, and each
        // receives the same shared object.
        Iterator<SignalCallback> iterator = owner.callbacks.iterator();
        while (iterator.hasNext()){
            SignalCallback callback = iterator.next();
            callback.onSignalChanged(owner.signalInfo);

        }

    }
}
