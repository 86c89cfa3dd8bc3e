/*
 * Serializable holder for one signal reading: the network type name plus integer measurements.
 * SignalStrengthMonitor fills it through the setters on each update and hands the same instance to
 * every callback.
 */
package com.lorsavan.model;

import java.io.Serializable;

public class SignalInfo implements Serializable {

	private String networkType;
	private int rssi;
	private int dbm;
	private int level;
	private int snr;
	private int rsrq;
    private int ecio;
    private int rscp;

    public String getNetworkType() {
		return networkType;
	}

    public void setDbm(int dBm) {
        this.dbm = dBm;
    }

	public int getRssi() {
		return rssi;
	}

    public void setNetworkType(String nt) {
        this.networkType = nt;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDbm() {
        return dbm;
    }

    public int getLevel() {
        return level;
    }

    public void setSnr(int snr) {
        this.snr = snr;
    }

    public int getSnr() {
        return snr;
    }

    public void setRsrq(int rsrq) {
        this.rsrq = rsrq;
    }

    public int getRsrq() {
        return rsrq;
    }

    public void setEcio(int ecio) {
        this.ecio = ecio;
    }

    public int getEcio() {
        return ecio;
    }

    public void setRscp(int rscp) {
        this.rscp = rscp;
    }

    public int getRscp() {
        return rscp;
    }

    /**
     * Prints only networkType, rssi and dbm, each on its own line; e.g. a dbm of -95 gives the
     * line "dbm: -95".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("networkType: " + getNetworkType() + "\n");
        sb.append("rssi: " + getRssi() + "\n");
        sb.append("dbm: " + getDbm() + "\n");
        return sb.toString();
    }

}
