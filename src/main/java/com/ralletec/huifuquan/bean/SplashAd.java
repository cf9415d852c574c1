package com.ralletec.huifuquan.bean;

import java.io.Serializable;

/**
 * The start-up advert (hpa): an image and the page it opens.
 */
public class SplashAd implements Serializable {

    private static final long serialVersionUID = 1L;

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
