/*
 * Carries one shop record as private fields, each with a plain getter and setter that store and
 * return the value as given, with no checks or conversion. Nothing here fills in defaults itself:
 * the primitive fields (bizCategoryId, lat, lng) read 0 until set, while the object fields, cityId
 * included, read null.
 */
package com.ralletec.huifuquan.bean.merchant;

import java.util.ArrayList;

/**
 * The merchant's shop record (shop/getShopInfo) that refills the shop form: cityId 0 when no city
 * is set, lat and lng 0 when no point is set, images as URLs.
 */
public class MerchantMsg {

    private String name;
    /**
     * Primitive, so a record that never sets it reads 0, not null.
     */
    private long bizCategoryId;
    private String bizCategoryName;
    /**
     * Boxed Long, unlike bizCategoryId: when never set it reads null, so a check for no city has
     * to handle both null and the 0 the record uses for no city.
     */
    private Long cityId;
    private String cityName;
    private String regionName;
    private String address;
    private String contactPhone;
    private String openTime;
    /**
     * lat and lng are doubles defaulting to 0.0, so 0/0 reads the same whether no point was set or
     * the value never arrived.
     */
    private double lat;
    private double lng;
    private String coverImage;
    /**
     * getEnvImgs and getFeatureImgs hand back the stored list itself, not a copy, so adding to or
     * clearing it changes this record.
     */
    private ArrayList<String> envImgs;
    private ArrayList<String> featureImgs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBizCategoryId() {
        return bizCategoryId;
    }

    public void setBizCategoryId(long bizCategoryId) {
        this.bizCategoryId = bizCategoryId;
    }

    public String getBizCategoryName() {
        return bizCategoryName;
    }

    public void setBizCategoryName(String bizCategoryName) {
        this.bizCategoryName = bizCategoryName;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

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

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public ArrayList<String> getEnvImgs() {
        return envImgs;
    }

    public void setEnvImgs(ArrayList<String> envImgs) {
        this.envImgs = envImgs;
    }

    public ArrayList<String> getFeatureImgs() {
        return featureImgs;
    }

    public void setFeatureImgs(ArrayList<String> featureImgs) {
        this.featureImgs = featureImgs;
    }
}
