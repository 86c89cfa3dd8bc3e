/*
 * Gathers device, SIM, cell and Wi-Fi details for the rest of the program through a lazily created
 * singleton. Most lookups use SimUtil and SimInfo: on multi-SIM devices they read the slot that
 * getDataSlot reports; otherwise, or on -1, they use the default TelephonyManager. getCellIdString
 * and buildNetworkInfo take the per-slot path only below API 21. Static helpers split a numeric
 * cell id into high and low bit parts through binary strings, and getBandName maps an arfcn string
 * to a band label. The remaining fields are plain holders that other code sets and reads.
 */
package com.lorsavan.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lorsavan.info.telephony.SimInfo;
import com.lorsavan.info.telephony.SimUtil;
import com.core.api.model.DeviceInfo;
import com.lorsavan.model.LocationInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Pattern;

public class InfoCenter {

	public  static  int TYPE_NONE = 0;
	public  static  int TYPE_PRIMARY = 1;
	public  static  int TYPE_SECONDARY = 2;

	private final static String TAG = InfoCenter.class.getName();

	/**
	 * Each getter returns what its setter last stored, or null until then; defaultCellId starts
	 * with its own initial value, and no lookup happens in these accessors.
	 */
	private String carrierName;
	private String networkTypeName;
	private String defaultCellId = "0x1000";
	private String lac;
	private String cellId;
	private String pci;

	private String arfcn;
	private String rsrq;
	private String sinr;
	private String rscp;
	private String ecNo;
	private String snr;
	private String tac,ci;
	private String mcc, mnc;
	
	/**
	 * Public and assignable, so a direct write replaces the object getInstance hands out.
	 */
	public static InfoCenter instance;
	
	private boolean initialized = false;

	private int[] bandFrequencies1 = { 412, 437, 462, 487,512,537,562 ,587,612,637,662,687};

	private int[] bandFrequencies2 = { 1887, 1912,1937,1962,1987,2012,2037,2062,2087 };

	private int[] bandFrequencies3= {1007,1012,1032,1037,1062,1087};

	private int[] bandFrequencies4= { 1037, 1062};

	private int[] bandFrequencies5 = { 2587, 2612,2637,2662,2687,2712,2737,2762,2787,2812,2837,2862,2887,2912};

	private int[] bandFrequencies6 = { 3412, 3437,3462,3487,3512,3537,3562,3587 ,3612 ,3637 ,3662,3687};

	private int[] bandFrequencies7 = { 3932,3957, 3962,3987,3992 };

	private int[] bandFrequencies8 = {4067,4092};

	private int[] bandFrequencies9 = { 4167, 4192};

	private int[] bandFrequencies10 = { 787,812,837};
	
	/**
	 * Reads src as base-2 digits, most significant first: "1101" gives 1*8 + 1*4 + 0*2 + 1*1 = 13;
	 * Math.pow yields a double, and the compound assignment narrows each sum back to int.
	 */
	public static int binaryToInt(String src){
		
		char[] arr = src.toCharArray(); 
		int lens = arr.length; 
		int result = 0; 
		 
		for (int i = 0, j = lens -1; i < lens; i++, j--) {    
			result += (arr[i] - '0') * Math.pow(2, j); 
		}  
		return result; 
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static InfoCenter getInstance()
	{
		if(instance == null)
		{
			instance = new InfoCenter();
		}
		return instance; 
	}
	
	/**
	 * Drops the low 8 bits for a label containing "lte", otherwise the low 16, by cutting
	 * characters off the binary string. Example: 25605 is 0x6405, so the LTE case gives 0x64 =
	 * 100. A string exactly as long as the cut leaves "" and returns 0; a shorter one makes
	 * substring throw, and the result is -1.
	 */
	public static int extractENodeBId(int cellId, String networkType) {
		String binaryString = Integer.toBinaryString(cellId);
		
		try
		{
			if (networkType != null && networkType.toLowerCase().contains("lte")) {
				return binaryToInt(binaryString.substring(0,binaryString.length()-8));
			} else {
				return  binaryToInt(binaryString.substring(0,binaryString.length()-16));
			}
		}
		catch(Exception e)
		{
			Log.i(TAG, "InfoCenter 获取eNodeBID时，cellID转化错误", e);   
			return -1;
		}
	}
	
	/**
	 * Keeps only the low 8 bits for LTE or the low 16 otherwise, using a shorter binary string
	 * whole: 25605 with an LTE label gives 5, and without the label 25605 itself, since it fits in
	 * 16 bits.
	 */
	public static int extractCellId(int cellId, String networkType) {
		String binaryString = Integer.toBinaryString(cellId);
		
		try
		{
			if (networkType != null && networkType.toLowerCase().contains("lte")) { 
				return binaryToInt(binaryString.substring(binaryString.length() > 8 ? binaryString.length() - 8 : 0));
			} else {
				return  binaryToInt(binaryString.substring(binaryString.length() > 16 ? binaryString.length() - 16 : 0));
			}
		}
		catch(Exception e)
		{
			Log.i(TAG, "InfoCenter 获取eNodeBID时，cellID转化错误", e);  
			return -1;
		}
	}
	
	/**
	 * Shared by getRssi and getSsid; neither checks for an active Wi-Fi connection first.
	 */
	private WifiInfo getWifiInfo(Context context)
	{
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo(); 
	}
	
	/**
	 * Accepts digits with an optional fractional part, such as "12" or "12.5"; signs and spaces
	 * fail, and getBandName checks for null before calling it.
	 */
	private boolean isNumeric(String str)
	{
		Pattern pattern = Pattern.compile("^\\d+(\\.\\d+)?$");
		return pattern.matcher(str).matches() && str != null && !str.toLowerCase().equals("null");
	}
	
	public String getCountryIso(Context context)
	{
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getNetworkCountryIso();
	}
	
	/**
	 * On multi-SIM devices the type comes from the slot that getDataSlot reports. A result of -1
	 * falls back to the default TelephonyManager.
	 */
	public int getNetworkType(Context context) {
		if(SimUtil.isMultiSim(context))
		{
			SimUtil simUtil = new SimUtil();
			SimInfo simInfo = simUtil.createSimInfo(context);
			int dataSlot = simInfo.getDataSlot(context);
			if(dataSlot != -1)
			{
				return simInfo.getNetworkType(context, dataSlot);
			}
		}

		return ((TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE))).getNetworkType();
	}

	/**
	 * Every non-loopback IPv4 address overwrites the previous one, so the last one enumerated
	 * across all interfaces wins; an empty string means none was found or listing the interfaces
	 * threw a SocketException.
	 */
	public String getLocalIpAddress()
	{
		String ipAddress = "";
		try {
			Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
			while (enNetI.hasMoreElements()) {
				NetworkInterface netI = enNetI.nextElement();
				Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						ipAddress = inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ipAddress;
	}
	
	/**
	 * Maps the number to a label by range: "1850" falls in 1200..1949 and gives "FDD Band 3". Gaps
	 * between ranges, such as 4950..5009 or 9770..35999, as well as 0 and anything above 46589,
	 * return an empty string, while null or non-numeric input returns the text "null".
	 */
	public String getBandName(String arfcn)
	{
		String bandName = "";

		if(arfcn != null && isNumeric(arfcn))
		{
			int intArfcn = Integer.parseInt(arfcn);

			if(intArfcn> 0 && intArfcn <= 599)
			{
				bandName = "FDD Band 1";
			}
			else if(intArfcn >= 600 && intArfcn <= 1199)
			{
				bandName = "FDD Band 2";
			}
			else if(intArfcn >= 1200 && intArfcn <= 1949)
			{
				bandName = "FDD Band 3";
			}
			else if(intArfcn >= 1950 && intArfcn <= 2399)
			{
				bandName = "FDD Band 4";
			}
			else if(intArfcn >= 2400 && intArfcn <= 2649)
			{
				bandName = "FDD Band 5";
			}
			else if(intArfcn >= 2650 && intArfcn <= 2749)
			{
				bandName = "FDD Band 6";
			}
			else if(intArfcn >= 2750 && intArfcn <= 3449)
			{
				bandName = "FDD Band 7";
			}
			else if(intArfcn >= 3450 && intArfcn <= 3799)
			{
				bandName = "FDD Band 8";
			}
			else if(intArfcn >= 3800 && intArfcn <= 4149)
			{
				bandName = "FDD Band 9";
			}
			else if(intArfcn >= 4150 && intArfcn <= 4749)
			{
				bandName = "FDD Band 10";
			}
			else if(intArfcn >= 4750 && intArfcn <= 4949)
			{
				bandName = "FDD Band 11";
			}
			else if(intArfcn >= 5010 && intArfcn <= 5179)
			{
				bandName = "FDD Band 12";
			}
			else if(intArfcn >= 5180 && intArfcn <= 5279)
			{
				bandName = "FDD Band 13";
			}
			else if(intArfcn >= 5280 && intArfcn <= 5379)
			{
				bandName = "FDD Band 14";
			}
			else if(intArfcn >= 5730 && intArfcn <= 5849)
			{
				bandName = "FDD Band 17";
			}
			else if(intArfcn >= 5850 && intArfcn <= 5999)
			{
				bandName = "FDD Band 18";
			}
			else if(intArfcn >= 6000 && intArfcn <= 6149)
			{
				bandName = "FDD Band 19";
			}
			else if(intArfcn >= 6150 && intArfcn <= 6449)
			{
				bandName = "FDD Band 20";
			}
			else if(intArfcn >= 6450 && intArfcn <= 6599)
			{
				bandName = "FDD Band 21";
			}
			else if(intArfcn >= 6600 && intArfcn <= 7399)
			{
				bandName = "FDD Band 22";
			}
			else if(intArfcn >= 7500 && intArfcn <= 7699)
			{
				bandName = "FDD Band 23";
			}
			else if(intArfcn >= 7700 && intArfcn <= 8039)
			{
				bandName = "FDD Band 24";
			}
			else if(intArfcn >= 8040 && intArfcn <= 8689)
			{
				bandName = "FDD Band 25";
			}
			else if(intArfcn >= 8690 && intArfcn <= 9039)
			{
				bandName = "FDD Band 26";
			}
			else if(intArfcn >= 9040 && intArfcn <= 9209)
			{
				bandName = "FDD Band 27";
			}
			else if(intArfcn >= 9210 && intArfcn <= 9659)
			{
				bandName = "FDD Band 28";
			}
			else if(intArfcn >= 9660 && intArfcn <= 9769)
			{
				bandName = "FDD Band 29";
			}
			else if(intArfcn >= 36000 && intArfcn <= 36199)
			{
				bandName = "TDD Band 33";
			}
			else if(intArfcn >= 36200 && intArfcn <= 36349)
			{
				bandName = "TDD Band 34";
			}
			else if(intArfcn >= 36350 && intArfcn <= 36949)
			{
				bandName = "TDD Band 35";
			}
			else if(intArfcn >= 36950 && intArfcn <= 37549)
			{
				bandName = "TDD Band 36";
			}
			else if(intArfcn >= 37550 && intArfcn <= 37749)
			{
				bandName = "TDD Band 37";
			}
			else if(intArfcn >= 37750 && intArfcn <= 38249)
			{
				bandName = "TDD Band 38";
			}
			else if(intArfcn >= 38250 && intArfcn <= 38649)
			{
				bandName = "TDD Band 39";
			}
			else if(intArfcn >= 38650 && intArfcn <= 39649)
			{
				bandName = "TDD Band 40";
			}
			else if(intArfcn >= 39650 && intArfcn <= 41589)
			{
				bandName = "TDD Band 41";
			}
			else if(intArfcn >= 41590 && intArfcn <= 43589)
			{
				bandName = "TDD Band 42";
			}
			else if(intArfcn >= 43590 && intArfcn <= 45589)
			{
				bandName = "TDD Band 43";
			}
			else if(intArfcn >= 45590 && intArfcn <= 46589)
			{
				bandName = "TDD Band 44";
			}
		}
		else
		{
			bandName = "null";
		}

		return bandName;
	}

	/**
	 * Built only from static Build fields, so it needs no Context and gives the same values on
	 * every call.
	 */
	public DeviceInfo buildDeviceInfo() {
		DeviceInfo info = new DeviceInfo();

		info.setModel(Build.MODEL);//手机型号
		info.setSdkVersion(Build.VERSION.SDK); //SDK版本
		info.setReleaseVersion(Build.VERSION.RELEASE); //Android版本
		info.setBrand(Build.BRAND); //手机品牌
		info.setManufacturer(Build.MANUFACTURER);

		return info;
	}
	
	/**
	 * Only setLac is called on the new LocationInfo.
	 */
	public LocationInfo buildNetworkInfo(Context context){
		LocationInfo info = new LocationInfo();

		// The per-slot lookup runs only on multi-SIM devices below API 21. If getDataSlot returns
		// -1 there, lac is left unset.
		if(SimUtil.isMultiSim(context) && android.os.Build.VERSION.SDK_INT < 21)
		{
			SimUtil simUtil = new SimUtil();
			SimInfo simInfo = simUtil.createSimInfo(context);
			int dataSlot = simInfo.getDataSlot(context);
			if(dataSlot != -1)
			{
				info.setLac(simInfo.getLacBySlot(context, dataSlot));
			}
		}
		else
		{
			// Single-SIM devices, and all devices from API 21 on, read lac through SimInfo's
			// default lookup.
			SimUtil simUtil = new SimUtil();
			info.setLac(simUtil.createSimInfo(context).getLac(context));
		}
		
		return info;
	}


	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getCellId() {
		return cellId;
	}

	/**
	 * Unlike buildNetworkInfo, a -1 data slot here still falls back to simInfo.getCellId, so some
	 * cell id is always requested.
	 */
	public String getCellIdString(Context context){
		SimUtil simUtil = new SimUtil();
		SimInfo simInfo = simUtil.createSimInfo(context);
		if(SimUtil.isMultiSim(context) && android.os.Build.VERSION.SDK_INT < 21)
		{
			int dataSlot = simInfo.getDataSlot(context);
			if(dataSlot != -1)
			{
				return simInfo.getCellIdBySlot(context, dataSlot);
			}
		}
		return simInfo.getCellId(context);
	}

	public void setLac(String lac) {
		this.lac = lac;
	}

	public String getLac() {
		return lac;
	}

	/**
	 * The label only needs to contain "lte" for extractENodeBId. A
	 * null, unparseable or non-positive cell id returns -1.
	 */
	public int getENodeBId(Context context){
		int networkType = this.getNetworkType(context);
		String netType = null;
		// Every type other than LTE leaves netType null, so extractENodeBId cuts 16 bits instead
		// of 8.
		if(networkType == TelephonyManager.NETWORK_TYPE_LTE){
			netType = "NETWORK_TYPE_LTE";
		}
		String cellID = this.getCellIdString(context);
		try {
			int intCellID = Integer.parseInt(cellID);
			if (intCellID> 0) {
				return extractENodeBId(intCellID, netType);
			}else {
				return -1;
			}
		}catch (Exception e){
			Log.i(TAG, "InfoCenter 获取eNodeBID时，cellID格式错误， cellID："+cellID);
			return -1;
		}
	}

	public void setPci(String pci) {
		this.pci = pci;
	}

	public String getPci() {
		return pci;
	}
	/**
	 * Same steps as getENodeBId, but it returns the low part from extractCellId.
	 */
	public int getCellIdPart(Context context){
		int networkType = this.getNetworkType(context);
		String netType = null;
		// As in getENodeBId, a non-LTE type leaves netType null, so the low 16 bits are kept
		// instead of 8.
		if(networkType == TelephonyManager.NETWORK_TYPE_LTE){
			netType = "NETWORK_TYPE_LTE";
		}
		String cellID = this.getCellIdString(context);
		try {
			int intCellID = Integer.parseInt(cellID);
			if (intCellID> 0) {
				return extractCellId(intCellID, netType);
			}else {
				return -1;
			}
		}catch (Exception e){
			Log.i(TAG, "InfoCenter 获取eNodeBID时，cellID格式错误， cellID："+cellID);
			return -1;
		}
	}

	public void setMcc(String mcc)
	{
		this.mcc = mcc;
	}
	
	public String getMcc()
	{
		return mcc;
	}
	
	/**
	 * A multi-SIM device with a reported data slot returns SimInfo's code unchanged; otherwise a
	 * missing TelephonyManager or an empty operator string both become "00000".
	 */
	public String getNetworkOperator(Context context){
		if(SimUtil.isMultiSim(context))
		{
			SimUtil simUtil = new SimUtil();
			SimInfo simInfo = simUtil.createSimInfo(context);
			int dataSlot = simInfo.getDataSlot(context);
			if(dataSlot != -1)
			{
				return simInfo.getOperatorCode(context, dataSlot);
			}
		}

		TelephonyManager tm = (TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE));
		if(tm == null){
			return "00000";
		}else{
			String operator = tm.getNetworkOperator();
			if(operator.equals("")){
				return "00000";
			}else{
				return operator;
			}
		}
	}
	
	public void setMnc(String mnc)
	{
		this.mnc = mnc;
	}
	
	public String getMnc()
	{
		return mnc;
	}
	
	/**
	 * Same slot choice as getNetworkOperator, but the default-manager path returns
	 * getNetworkOperatorName as it is, with no placeholder.
	 */
	public String getOperatorName(Context context){
		if(SimUtil.isMultiSim(context))
		{
			SimUtil simUtil = new SimUtil();
			SimInfo simInfo = simUtil.createSimInfo(context);
			int dataSlot = simInfo.getDataSlot(context);
			if(dataSlot != -1)
			{
				return simInfo.getOperatorName(context, dataSlot);
			}
		}

		TelephonyManager tm = (TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE));
		return tm.getNetworkOperatorName();
	}


	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public String getCarrierName() {
		return carrierName;
	}
	public void setNetworkTypeName(String networkType) {
		this.networkTypeName = networkType;
	}
	
	/**
	 * False when there is no active network or it is anything other than Wi-Fi, mobile data
	 * included.
	 */
	public boolean isWifiConnected(Context context){
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
	
	public int getRssi(Context context)
	{
		return getWifiInfo(context).getRssi(); 
	}
	
	public String getNetworkTypeName() {
		return networkTypeName;
	}

	public void setDefaultCellId(String defaultCellId) {
		this.defaultCellId = defaultCellId;
	}
	//返回DefaultCellId
	public String getDefaultCellId() {
		return defaultCellId;
	}

	public String getSsid(Context context){
		WifiInfo info = getWifiInfo(context);
		return info.getSSID();
	}
	
	public void setArfcn(String arfcn) {
		this.arfcn = arfcn;
	}

	public String getArfcn() {
		return arfcn;
	}
	
	public void setEcNo(String ecNo) {
		this.ecNo = ecNo;
	}

	public String getEcNo() {
		return ecNo;
	}
	
	public void setRscp(String rscp) {
		this.rscp = rscp;
	}

	public String getRscp() {
		return rscp;
	}
	
	public void setRsrq(String rsrq) {
		this.rsrq = rsrq;
	}

	public String getRsrq() {
		return rsrq;
	}
	
	public void setSinr(String sinr) {
		this.sinr = sinr;
	}

	public String getSinr() {
		return sinr;
	}

	public void setSnr(String snr) {
		this.snr = snr;
	}

	public String getSnr() {
		return snr;
	}
	
	public void setTac(String tac)
	{
		this.tac = tac;
	}
	
	public String getTac()
	{
		return tac;
	}
	
	public void setCi(String ci)
	{
		this.ci = ci;
	}
	
	public String getCi()
	{
		return ci;
	}
}
