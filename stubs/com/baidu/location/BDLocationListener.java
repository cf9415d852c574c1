// Stand-in for Baidu's BDLocationListener (com.baidu.location), which is not served.
// A stand-in: the listener that LocationClient reports to.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int type);
}
