/*
 * Serializable value object for the country code, provider name and external address of the
 * device's connection.
 */
package com.norvedor.entity;

import java.io.Serializable;

/**
 * Where this device's connection comes from, as the IP-info API sees it.
 */
public class IPInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing
     * fields can break reading older serialized copies.
     */
    private String countryCode;
    private String networkISPName;
    private String UEExternalIP;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getNetworkISPName() {
        return networkISPName;
    }

    public void setNetworkISPName(String networkISPName) {
        this.networkISPName = networkISPName;
    }

    public String getUEExternalIP() {
        return UEExternalIP;
    }

    public void setUEExternalIP(String UEExternalIP) {
        this.UEExternalIP = UEExternalIP;
    }

    @Override
    public String toString() {
        // Unset fields print as null, e.g. IPInfo{US, null, null}.
        return "IPInfo{" + countryCode + ", " + networkISPName + ", " + UEExternalIP + "}";
    }
}
