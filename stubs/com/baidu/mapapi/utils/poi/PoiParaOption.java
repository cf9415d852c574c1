// Stand-in for Baidu's PoiParaOption (com.baidu.mapapi.utils.poi), which is not served.
// A stand-in: the keyword, centre and radius of a nearby search in the Baidu Map app.
package com.baidu.mapapi.utils.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiParaOption {

    String key;
    LatLng center;
    int radius;

    public PoiParaOption key(String key) {
        this.key = key;
        return this;
    }

    public PoiParaOption center(LatLng center) {
        this.center = center;
        return this;
    }

    public PoiParaOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
