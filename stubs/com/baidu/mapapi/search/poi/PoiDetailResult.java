// Stand-in for Baidu's PoiDetailResult (com.baidu.mapapi.search.poi), which is not served.
// A stand-in: the answer to a place-detail search (never asked for by the app).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
