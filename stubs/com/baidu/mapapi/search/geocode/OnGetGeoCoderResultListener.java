// Stand-in for Baidu's OnGetGeoCoderResultListener (com.baidu.mapapi.search.geocode), which is not
// served. A stand-in: the listener GeoCoder answers.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
