package com.ralletec.huifuquan.bean.search;

/**
 * A hot search word (his) or search result (s). type 0 opens the shop uid, 1 the category uid,
 * 2 the page mobileUrl.
 */
public class SearchBean {

    private String title;
    private int type;
    private String uid;
    private String mobileUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }
}
