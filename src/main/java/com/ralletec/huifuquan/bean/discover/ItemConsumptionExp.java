/*
 * Holds one shop's experience report card in the discover list: the author's nickname and avatar,
 * the score, the share and view counts, and the image URLs. shopId names the shop the report list
 * is opened for. All accessors are plain.
 */
package com.ralletec.huifuquan.bean.discover;

import java.util.ArrayList;

/**
 * A shop's experience report in the discover list (gtcel): score out of 5, imgs the report's image
 * URLs, shopId the shop the report list opens for.
 */
public class ItemConsumptionExp {

    private long shopId;
    private String nickname;
    private String avatar;
    /**
     * A float, so half points such as 4.5 are kept. It reads 0 when never set.
     */
    private float score;
    private int shareCount;
    private int viewCount;
    /**
     * The list instance itself is stored and returned, so a caller that changes the returned list
     * also changes this object.
     */
    private ArrayList<String> imgs;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }
}
