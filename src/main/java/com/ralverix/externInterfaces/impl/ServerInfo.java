package com.ralverix.externInterfaces.impl;

import java.io.Serializable;

/**
 * The video server a test uses, as the small-cell lookup finds it.
 */
public class ServerInfo implements Serializable {
    private final String address;

    public ServerInfo(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
