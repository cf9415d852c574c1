// Stand-in for Baidu's PoiInfo (com.baidu.mapapi.search.core), which is not served.
// A stand-in: one place of a POI search answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
