package com.ralletec.huifuquan.bean.discover;

/**
 * A reward task of a shop on the discover tab (gstl); id is what task/receive takes; content
 * describes the reward.
 */
public class DiscoverTask {

    private long id;
    private String shopName;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
