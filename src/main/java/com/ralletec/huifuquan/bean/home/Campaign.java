/*
 * Holds one campaign's id, title, description, shared URL and order amount. Setters let code fill
 * one itself for a share panel, not only from a response.
 */
package com.ralletec.huifuquan.bean.home;

/**
 * A campaign of the list UserApi campaign answers, also built locally for a share panel.
 */
public class Campaign {

    /**
     * A long that reads 0 on an object built locally without setting it.
     */
    private long id;
    private String title;
    private String description;
    private String shareUrl;
    /**
     * A double that reads 0.0 when unset.
     */
    private double orderAmount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }
}
