/*
 * Holds one signed shop's image reference, name and creation time as plain fields with accessors.
 */
package com.ralletec.huifuquan.bean.me;

/**
 * A shop signed under the city agent (agent/ss): createdTime in epoch millis.
 */
public class CASignedMerchant {

    private String img;
    private String shopName;
    /**
     * createdTime is a primitive long and reads 0 when never set.
     */
    private long createdTime;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
