package com.norvedor.entity;

/**
 * The device's location-service information, one instance for the app.
 */
public class LBSInformation {
    private static final LBSInformation instance = new LBSInformation();

    public static LBSInformation getInstance() {
        return instance;
    }
}
