/*
 * Carries one shop record with id, name, address, image reference, a float score, a double dist
 * and a category name, exposed through plain getters and setters with no checks or conversions.
 */
package com.ralletec.huifuquan.bean.home;

/**
 * A shop of a category list (gss): dist in metres (0 when unknown), score 0-5.
 */
public class MainFragmentShop {

    private long id;
    private String name;
    private String address;
    private String img;
    /**
     * The primitive score and dist read 0 when never set, the same as an explicit 0.
     */
    private float score;
    private double dist;
    /**
     * Only the category name is held here; there is no category id field as in
     * MainFragmentRecommendShop.
     */
    private String bizCategoryName;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public double getDist() {
        return dist;
    }

    public void setDist(double dist) {
        this.dist = dist;
    }

    public String getBizCategoryName() {
        return bizCategoryName;
    }

    public void setBizCategoryName(String bizCategoryName) {
        this.bizCategoryName = bizCategoryName;
    }
}
