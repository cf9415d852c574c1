/*
 * One nearby shop as plain fields, each with a getter and setter that pass the value through
 * unchanged; no field is checked or converted, so ranges such as score 0-5 hold only as far as the
 * sender keeps them.
 */
package com.ralletec.huifuquan.bean.nearby;

/**
 * A shop of the nearby map (merchant/listNearbyShop): distance in metres from the search point,
 * score 0-5, isActivity 1 when the shop runs a prize campaign, coordinates in bd09ll.
 */
public class NearbyMerchant {

    private long id;
    private String name;
    private String address;
    private String coverImage;
    /**
     * A float, so a score like 4.5 is held as given; unset it reads 0.
     */
    private float score;
    /**
     * An int flag rather than a boolean: 1 marks a campaign, and 0, also the unset value, marks
     * none.
     */
    private int isActivity;
    /**
     * Metres as a double, e.g. 1250.0 is 1.25 km from the search point.
     */
    private double distance;
    private long bizCategoryId;
    private String bizCategoryName;
    /**
     * lng comes before lat here but both are plain doubles, so swapping them compiles and silently
     * moves the shop's point.
     */
    private double lng;
    private double lat;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
