// Stand-in for Baidu's MarkerOptions (com.baidu.mapapi.map), which is not served.
// A stand-in: the description of a marker.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Builds the marker from whatever was set and checks nothing, so a null position or icon still
 * gives a marker here, where Baidu's MarkerOptions throws.
 */
public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        Marker marker = new Marker(position, icon, title);
        marker.setExtraInfo(extraInfo);
        return marker;
    }
}
