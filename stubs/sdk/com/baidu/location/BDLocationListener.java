package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (served by no registry): receives each fix.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
