package com.ralverix.externInterfaces.impl;

import android.content.Context;

import java.io.Serializable;

/**
 * In a small-cell set-up the test runs against the cell's own video server: the main one of the
 * configured video servers.
 */
public class SmallCellInfoFetcher {

    public Serializable fetch(Context context) {
        return new ServerInfo(AppSettings.getInstance().getVideoServers()[0]);
    }
}
