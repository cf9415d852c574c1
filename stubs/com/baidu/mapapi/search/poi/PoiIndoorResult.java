// Stand-in for Baidu's PoiIndoorResult (com.baidu.mapapi.search.poi), which is not served.
// A stand-in: the answer to an indoor search (never asked for by the app).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
