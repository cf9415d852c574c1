// Part of the stand-in for Baidu's location SDK (com.baidu.location), which is not served.
// Not a Baidu class: it reads the one place this stand-in "is" from System properties, so runs
// and tests can set it. Shared by LocationClient and the geocoder stand-in.
package com.baidu.location;

public final class StandInLocation {

    public static final String PROP_LAT = "app.location.lat";
    public static final String PROP_LNG = "app.location.lng";
    public static final String PROP_CITY = "app.location.city";
    public static final String PROP_CITY_CODE = "app.location.citycode";
    public static final String PROP_ADDRESS = "app.location.address";
    public static final String PROP_PROVINCE = "app.location.province";
    public static final String PROP_DISTRICT = "app.location.district";
    public static final String PROP_STREET = "app.location.street";

    private StandInLocation() {
    }

    public static double latitude() {
        return number(PROP_LAT, 22.543);
    }

    public static double longitude() {
        return number(PROP_LNG, 114.058);
    }

    public static String province() {
        return System.getProperty(PROP_PROVINCE, "广东省");
    }

    public static String city() {
        return System.getProperty(PROP_CITY, "深圳市");
    }

    public static String cityCode() {
        return System.getProperty(PROP_CITY_CODE, "340");
    }

    public static String district() {
        return System.getProperty(PROP_DISTRICT, "福田区");
    }

    public static String street() {
        return System.getProperty(PROP_STREET, "深南大道");
    }

    public static String address() {
        return System.getProperty(PROP_ADDRESS, "广东省深圳市福田区深南大道");
    }

    /** A location as the SDK reports it, taken from the setting. */
    public static BDLocation newLocation() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(latitude());
        location.setLongitude(longitude());
        location.setProvince(province());
        location.setCity(city());
        location.setCityCode(cityCode());
        location.setDistrict(district());
        location.setStreet(street());
        location.setAddrStr(address());
        return location;
    }

    private static double number(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
