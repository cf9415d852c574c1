// Stand-in for Baidu's GeoCoder (com.baidu.mapapi.search.geocode), which is not served.
// A stand-in: there is no geocoding service. A reverse look-up answers, for the point asked, the
// address of the stand-in location's setting (province, city, district, street; see
// com.baidu.location.StandInLocation). An address look-up answers RESULT_NOT_FOUND. Answers go
// to the listener set at the time they arrive, posted to the main thread as the SDK's come
// from its network thread (the app sets the listener after asking).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.StandInLocation;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (option == null || destroyed) {
            return false;
        }
        final GeoCodeResult result = new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null || destroyed) {
            return false;
        }
        ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
        component.province = StandInLocation.province();
        component.city = StandInLocation.city();
        component.district = StandInLocation.district();
        component.street = StandInLocation.street();
        component.streetNumber = "";
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                option.location, StandInLocation.address(), component);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
