// Stand-in for Baidu's BitmapDescriptorFactory (com.baidu.mapapi.map), which is not served.
// A stand-in: see BitmapDescriptor.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
