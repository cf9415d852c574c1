// Stand-in for Baidu's BaiduMapPoiSearch (com.baidu.mapapi.utils.poi), which is not served.
// A stand-in: it would open the Baidu Map app's nearby search; there is no such app here, so
// it opens nothing and answers false.
package com.baidu.mapapi.utils.poi;

import android.content.Context;

public class BaiduMapPoiSearch {

    public static boolean openBaiduMapPoiNearbySearch(PoiParaOption option, Context context) {
        return false;
    }
}
