/*
 * Sends the user to a map for a destination given in Baidu's BD-09 coordinates. navigate tries the
 * Baidu Map app first, then Amap, checking each by package name through isAppInstalled. With
 * neither installed it shows a long toast and opens a Baidu marker page in the browser.
 * Coordinates for Amap are first shifted to GCJ-02 by bd09ToGcj02. Every app launch catches and
 * prints its exceptions, so a failed start leaves the user on the current screen.
 */
package com.ralletec.huifuquan.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.baidu.mapapi.utils.poi.PoiParaOption;
import com.ralletec.huifuquan.HFApplication;

public class MapNavigator {

    private MapNavigator() { }

    /**
     * 用地图导航
     *
     * @param context
     * @param lng      经度
     * @param lat      纬度
     * @param shopName 目的地名称
     */
    public static void navigate(Context context, double lng, double lat, String shopName) {
        // The order of the checks sets priority: Baidu Map wins when both apps are present.
        if (isAppInstalled("com.baidu.BaiduMap")) {
            MapNavigator.openBaiduMap(context, lng, lat, shopName);
        } else if (isAppInstalled("com.autonavi.minimap")) {
            MapNavigator.openAmap(context, lng, lat, shopName);
        } else {
            ToastUtils.showLongToast("您手机未安装百度地图或高德地图，建议下载百度地图获得更好导航体验！");
            /**
             *   打开wap或web 的地图
             */
            openWebMarker(shopName, lng, lat);
        }
    }

    private static void openWebMarker(String shopName, double lng, double lat) {
        // Doubles become text through string concatenation, so 116.404 gives "116.404". The marker
        // content is left empty and the app's package name is sent as the source.
        MapNavigator.openMarkerInBrowser(lng + "", lat + "", "com.ralletec.huifuquan", shopName, "");
    }

    /**
     * 调用百度地图客户端
     *
     * @param context
     * @param lng
     * @param lat
     * @param shopName
     */
    public static void openBaiduMap(Context context, double lng, double lat, String shopName) {
        try {

            // The destination puts latitude before longitude, the reverse of this method's
            // parameters, and only the name is URI-encoded. Any failure to parse or start ends in
            // the catch below and is only printed.
            Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(shopName) + "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            // The check is repeated so that callers who skip navigate do nothing, rather than
            // fail, when the app is absent.
            if (isAppInstalled("com.baidu.BaiduMap")) {
                context.startActivity(intent); // 启动调用
                com.logging.logger.Logger.e("百度地图客户端已经安装");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openBaiduMapOrWeb(Context context, double lng, double lat, String shopName) {
        try {

            Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(shopName) + "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            // Unlike openBaiduMap, a missing app falls back to the browser marker page instead of
            // doing nothing.
            if (isAppInstalled("com.baidu.BaiduMap")) {
                context.startActivity(intent); // 启动调用
                com.logging.logger.Logger.e("百度地图客户端已经安装");
            } else {
                openWebMarker(shopName, lng, lat);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 调用高德地图客户端
     *
     * @param context
     * @param lng
     * @param lat
     * @param shopName
     */
    public static void openAmap(Context context, double lng, double lat, String shopName) {
        try {
            // The result is {longitude, latitude}, so end[1] goes into lat and end[0] into lon.
            double[] end = bd09ToGcj02(lng, lat);
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=XX&poiname=" + Uri.encode(shopName) + "&lat=" + end[1] + "&lon=" + end[0] + "&dev=0");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** π × 3000 / 180, the factor of the BD-09 ↔ GCJ-02 conversions below. */
    private static final double X_PI = 52.35987755982988;

    //百度转高德 (百度的经纬度转成高德)
    private static double[] bd09ToGcj02(double bd_lon, double bd_lat) {
        // Removes Baidu's fixed offset, then works in polar form: z is the distance with a small
        // sine correction and theta the angle with a small cosine correction. Converting back
        // gives {longitude, latitude}.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(X_PI * y);
        double theta = Math.atan2(y, x) - Math.cos(x * X_PI) * 0.000003;
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    // 高德转百度 (高德的经纬度转成百度)
    private double[] gcj02ToBd09(double gg_lng, double gg_lat) {
        // Inverse of bd09ToGcj02: the corrections are added in polar form and the fixed offsets
        // are added back at the end, giving {longitude, latitude}.
        double x = gg_lng, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.cos(X_PI * x) * 0.000003 + Math.atan2(y, x);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lng, bd_lat};
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            HFApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 关键字查询周边POI
     *
     * @param key
     */
    public static void searchNearbyPoi(String key, double lng, double lat) {
        // LatLng takes latitude first, so the parameters are swapped here.
        LatLng latLng = new LatLng(lat, lng);
        PoiParaOption para = new PoiParaOption().key(key).center(latLng).radius(2000);
        try {
            BaiduMapPoiSearch.openBaiduMapPoiNearbySearch(para, HFApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 在浏览器中展示Marker标注、*/
    public static void openMarkerInBrowser(String longitude, String latitude, String packageName, String title, String content) {
        Uri uri = Uri.parse("http://api.map.baidu.com/marker?location=" + latitude + "," + longitude + "&title=" + title + "&content=" + content + "&output=html&src=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The new-task flag is needed because the activity is started from the application context
        // rather than from an Activity.
        HFApplication.getContext().startActivity(intent);
    }
}
