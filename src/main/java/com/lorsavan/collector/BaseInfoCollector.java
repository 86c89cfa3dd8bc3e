/*
 * Gathers a one-shot snapshot of telephony, Wi-Fi, network and build details into a PhoneInfo.
 * collect() is the public entry: it reads TelephonyManager and WifiManager directly and calls the
 * private helpers for phone type, cell id, Wi-Fi state, local IPv4 address and APN name.
 * getApnName calls isWifiConnected, so both read the same active-network state from
 * ConnectivityManager. On multi-SIM devices the IMSI, device id, operator and network type set
 * earlier are overwritten with values for the data slot, so that block has to stay after the
 * single-SIM setters.
 */
package com.lorsavan.collector;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.lorsavan.info.telephony.SimInfo;
import com.lorsavan.info.telephony.SimUtil;
import com.lorsavan.model.PhoneInfo;
import com.norvedor.util.AppIdentifier;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class BaseInfoCollector{

    /**
     * Kept for the collector's lifetime; each collect() call looks up every system service through
     * it again.
     */
    private Context context;

    public BaseInfoCollector(Context context) {
        this.context = context;
    }

    /**
     * Turns the getPhoneType code into a label. Any code not listed gives an empty string.
     */
    private String getPhoneType(Context ctx){
        int type = ((TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
        String info = "";
        switch (type) {
            case TelephonyManager.PHONE_TYPE_GSM:
                info = "PHONE_TYPE_GSM";
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                info = "PHONE_TYPE_CDMA";
                break;
            case TelephonyManager.PHONE_TYPE_NONE:
                info = "PHONE_TYPE_NONE";
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                info = "PHONE_TYPE_SIP";
                break;
        }
        return info;
    }

    /**
     * Returns the GSM cell id or the CDMA base station id as text. It returns null when the
     * telephony service or the location is missing, and "-1" for any other CellLocation subclass;
     * collect() stores null as "0".
     */
    private String getCellId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null)
            return null;
        CellLocation cellLocation = tm.getCellLocation();
        if (cellLocation == null)
            return null;
        if(cellLocation instanceof GsmCellLocation){
            return String.valueOf(((GsmCellLocation)cellLocation).getCid());
        }else if(cellLocation instanceof CdmaCellLocation){
            return String.valueOf(((CdmaCellLocation)cellLocation).getBaseStationId());
        }
        return "-1";
    }


    
    /**
     * Returns an int flag rather than a boolean, and it is stored in PhoneInfo as is: 1 only when
     * an active network exists and is Wi-Fi, 0 otherwise, including when there is no active
     * network at all.
     */
    private int isWifiConnected(Context context){
        ConnectivityManager connectivityManager
            = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo != null&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
            return 1;
        }
        return 0;
    }
    
    /**
     * Walks every interface and every address bound to it. Each non-loopback IPv4 address
     * overwrites the one before, so the result is the last match enumerated, not the first. The
     * result is an empty string when nothing matches or when enumeration throws SocketException.
     */
    private  String getLocalIpAddress(Context context){
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface  .getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        ipaddress = ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ipaddress;
    }

    // Empty on Wi-Fi; otherwise the active network's extra info or the preferred APN
    private String getApnName(Context context) {
        // Every branch below assigns or returns, but getExtraInfo() itself may give null, which
        // then reaches PhoneInfo unchanged.
        String apnName = null;
        if (isWifiConnected(context) == 1) {
            apnName = "";
        }else {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                apnName = activeNetInfo.getExtraInfo();
            }else {
                try {
                    // Used only when there is no active network. It asks the telephony content
                    // provider for the preferred APN and reads just the first row.
                    final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
                    Cursor cursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                    // Six columns are copied but only "apn" is returned; an empty or null cursor
                    // leaves the map empty, so the result is null.
                    Map<String, String> content = new HashMap();
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            content.put("ID", cursor.getString(cursor.getColumnIndex("_id")));
                            content.put("name", cursor.getString(cursor.getColumnIndex("name")));
                            content.put("mcc", cursor.getString(cursor.getColumnIndex("mcc")));
                            content.put("mnc", cursor.getString(cursor.getColumnIndex("mnc")));
                            content.put("apn", cursor.getString(cursor.getColumnIndex("apn")));
                            content.put("current", cursor.getString(cursor.getColumnIndex("current")));
                        }
                        cursor.close();
                    }
                    return content.get("apn");
                }catch (SecurityException e){
                    // When the provider refuses access the keys are filled with empty strings, so
                    // this path returns "" instead of null.
                    Map<String, String> content = new HashMap();
                    content.put("ID", "");
                    content.put("name", "");
                    content.put("mcc", "");
                    content.put("mnc", "");
                    content.put("apn", "");
                    content.put("current", "");
                    return content.get("apn");
                }
            }
        }

        return apnName;
    }


    /**
     * Builds a new PhoneInfo on each call; CollectorManager.getPhoneInfo turns the declared
     * RemoteException into a null result.
     */
    public PhoneInfo collect() throws RemoteException {
        final PhoneInfo phoneInfo = new PhoneInfo();

        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

        WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String imsi = tm.getSubscriberId();
        // MCC is the first three IMSI digits and MNC the next two, e.g. an IMSI starting "12345"
        // gives MCC 123 and MNC 45. The length check guarantees that both substrings exist.
        if (imsi != null && imsi.length() > 5) {
            phoneInfo.setMcc(Integer.parseInt(imsi.substring(0, 3))) ;
            phoneInfo.setMnc(Integer.parseInt(imsi.substring(3, 5)));
        }
        CellLocation cellLocation = tm.getCellLocation();
        if (cellLocation != null && cellLocation instanceof GsmCellLocation) {
            GsmCellLocation loc = (GsmCellLocation) cellLocation;
            phoneInfo.setLac(loc.getLac()+"");
            phoneInfo.setCid(loc.getCid());
        }
        // For CDMA the base station id fills the cid, and the LAC field holds network id and
        // system id joined by a dash, e.g. network 5 and system 12 give "5-12".
        if (cellLocation != null && cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation loc = (CdmaCellLocation) cellLocation;
            phoneInfo.setCid(loc.getBaseStationId());
            phoneInfo.setLac(loc.getNetworkId() + "-" + loc.getSystemId());
        }
        phoneInfo.setDeviceId(tm.getDeviceId());
        phoneInfo.setImsi(tm.getSubscriberId());
        // getCellId runs twice here. A null result becomes "0", so the stored value is "0" without
        // a service or location, and "-1" for an unknown location type.
        phoneInfo.setCellId(getCellId(this.context) == null?"0":getCellId(this.context));
        phoneInfo.setNetworkOperator(tm.getNetworkOperator());
        phoneInfo.setPhoneNumber(tm.getLine1Number());
        phoneInfo.setPhoneType(getPhoneType(this.context));
        phoneInfo.setWifiConnected(isWifiConnected(this.context));
        phoneInfo.setWifiRssi(wifiInfo.getRssi());
        phoneInfo.setSsid(wifiInfo.getSSID());
        phoneInfo.setLinkSpeed(wifiInfo.getLinkSpeed());
        phoneInfo.setMacAddress(wifiInfo.getMacAddress());
        phoneInfo.setIpAddress(getLocalIpAddress(this.context));
        phoneInfo.setModel(android.os.Build.MODEL);
        phoneInfo.setSdkVersion(android.os.Build.VERSION.SDK);
        // Stores the numeric network type constant as text; SignalStrengthMonitor maps the same
        // kind of code to a name instead.
        phoneInfo.setNetworkType(tm.getNetworkType()+"");
        phoneInfo.setOsVersion(Build.VERSION.RELEASE);
        phoneInfo.setApnName(getApnName(this.context));

        if (SimUtil.isMultiSim(this.context)) {
            SimUtil simUtil = new SimUtil();
            SimInfo simInfo = simUtil.createSimInfo(this.context);
            int dataSlot = simInfo.getDataSlot(this.context);
            // When getDataSlot returns -1 the TelephonyManager values set above are kept.
            // Otherwise the four fields are replaced with the data slot's values, and the device
            // id comes from AppIdentifier instead.
            if (dataSlot != -1) {
                phoneInfo.setImsi(simInfo.getSubscriberId(this.context, dataSlot));
                phoneInfo.setDeviceId(AppIdentifier.getDeviceId(this.context));
                phoneInfo.setNetworkOperator(simInfo.getOperatorCode(this.context, dataSlot));
                phoneInfo.setNetworkType(simInfo.getNetworkType(this.context, dataSlot)+"");
            }
        }

        return phoneInfo;
    }

}
