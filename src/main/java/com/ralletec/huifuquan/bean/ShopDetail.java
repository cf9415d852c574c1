/*
 * A read-only view of a shop's detail answer: only getters exist, so every value comes from the
 * parser filling the private fields, and the two nested classes carry the slider images and the
 * recommending member.
 */
package com.ralletec.huifuquan.bean;

import java.util.ArrayList;

/**
 * A shop's detail page (gsd): dist in metres as text, score 0-5, isCollect 1 when the logged-in
 * member collected it; member is the talent who recommends the shop (null when none).
 */
public class ShopDetail {

    private long id;
    private String name;
    private String img;
    private String address;
    private String businessHours;
    /**
     * Unlike Shop.dist, the distance arrives as text, so any metre-to-kilometre formatting must
     * parse it first.
     */
    private String dist;
    /**
     * A float score, so fractional values such as 4.5 pass through unrounded.
     */
    private float score;
    private String callPhone;
    private int isCollect;
    private String cityId;
    private String bizCategoryId;
    private String descTitle;
    private String descSubtitle;
    private String description;
    private String desc;
    private String rcdReason;
    private String contentUrl;
    private String acurl;
    /**
     * The shop's coordinates; a value missing from the answer stays at the field default 0.0.
     */
    private double lng;
    private double lat;
    /**
     * Stays null when the answer carries no sliders, so callers check before iterating.
     */
    private ArrayList<Slider> sliders;
    /**
     * This is the nested ShopDetail.Member, not the top-level Member bean; it carries a level but
     * no follower or article counts.
     */
    private Member member;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getDist() {
        return dist;
    }

    public float getScore() {
        return score;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getCityId() {
        return cityId;
    }

    public String getBizCategoryId() {
        return bizCategoryId;
    }

    public String getDescTitle() {
        return descTitle;
    }

    public String getDescSubtitle() {
        return descSubtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getDesc() {
        return desc;
    }

    public String getRcdReason() {
        return rcdReason;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getAcurl() {
        return acurl;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public ArrayList<Slider> getSliders() {
        return sliders;
    }

    public Member getMember() {
        return member;
    }

    /** One image of the shop's slider. */
    public static class Slider {

        /**
         * Image address of one slider page.
         */
        private String img;

        public String getImg() {
            return img;
        }
    }

    /** The member who recommends the shop; isFollow 1 when the logged-in member follows them. */
    public static class Member {

        private long id;
        private String nickName;
        private String avatar;
        private int level;
        private int isFollow;

        public long getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getLevel() {
            return level;
        }

        public int getIsFollow() {
            return isFollow;
        }
    }
}
