// Stand-in for Baidu's OnGetPoiSearchResultListener (com.baidu.mapapi.search.poi), which is not
// served. A stand-in: the listener PoiSearch answers.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
