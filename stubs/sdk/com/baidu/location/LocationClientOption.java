package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options (served by no registry). The stand-in works in
 * Android's WGS84 coordinates whatever type is asked for.
 */
public class LocationClientOption {

    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** ms between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
