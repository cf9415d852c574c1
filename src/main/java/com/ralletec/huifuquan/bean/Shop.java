/*
 * Carries one shop of a list answer as the parser fills it; list adapters read it to show the
 * name, image, recommendation reason, distance, tags and star score.
 */
package com.ralletec.huifuquan.bean;

import java.util.ArrayList;

/**
 * A shop in a list (gss, gshl, collect/gsl): dist in metres, score 0-5, avg the spend per person.
 */
public class Shop {

    private long id;
    private String name;
    private String address;
    /**
     * Cover image address loaded into each list row, with a grey placeholder while it loads.
     */
    private String img;
    private float score;
    /**
     * Metres as a float; ShopAdapter switches to kilometres from 1000 upward, e.g. 1500 shows as
     * 1.5 km.
     */
    private float dist;
    private double avg;
    /**
     * May be null; ShopAdapter shows at most the first three tags.
     */
    private ArrayList<String> tags;
    /** why it is recommended */
    private String rcdReason;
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

    public float getDist() {
        return dist;
    }

    public void setDist(float dist) {
        this.dist = dist;
    }

    public double getAvg() {
        return avg;
    }

    public void setAvg(double avg) {
        this.avg = avg;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getRcdReason() {
        return rcdReason;
    }

    public void setRcdReason(String rcdReason) {
        this.rcdReason = rcdReason;
    }

    public String getBizCategoryName() {
        return bizCategoryName;
    }

    public void setBizCategoryName(String bizCategoryName) {
        this.bizCategoryName = bizCategoryName;
    }
}
