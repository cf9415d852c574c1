package com.ralletec.huifuquan.bean.merchant;

/**
 * A point picked on the map: coordinates (bd09ll) and the address found for it.
 */
public class MerchantMapLoc {

    private double lat;
    private double lng;
    private String locAddress;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLocAddress() {
        return locAddress;
    }

    public void setLocAddress(String locAddress) {
        this.locAddress = locAddress;
    }
}
