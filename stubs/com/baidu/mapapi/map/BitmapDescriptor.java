// Stand-in for Baidu's BitmapDescriptor (com.baidu.mapapi.map), which is not served.
// A stand-in: it names the picture of a marker by its resource id; nothing is drawn.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
