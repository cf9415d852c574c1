// Stand-in for Baidu's PoiCitySearchOption (com.baidu.mapapi.search.poi), which is not served.
// A stand-in: a keyword search within a city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String keyword;
    String city;
    int pageCapacity = 10;
    boolean returnAddr = true;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption isReturnAddr(boolean returnAddr) {
        this.returnAddr = returnAddr;
        return this;
    }
}
