// Stand-in for Baidu's OverlayOptions (com.baidu.mapapi.map), which is not served.
// A stand-in: the description of something to put on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay(BaiduMap map);
}
