/*
 * Receives fixes from the Baidu location client and starts at most one address lookup per
 * presenter, on the first non-null fix.
 */
package com.ralverix.uistatesImpl;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {
    final PreparePresenter owner;
    public LocationReceiver( PreparePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveLocation(BDLocation location){
        if (location != null) {
            // locationReady is set before the thread starts, so the further fixes that the
            // one-second scan delivers do not start more lookups; nothing here sets it back to
            // false.
            if(!owner.locationReady) {
                owner.locationReady = true;
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                AddressLookupThread thread = new AddressLookupThread(
                            this, "Obtain address info", longitude, latitude);
                thread.start();
                }
            }
        }
    }
