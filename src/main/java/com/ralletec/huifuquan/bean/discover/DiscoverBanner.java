package com.ralletec.huifuquan.bean.discover;

/**
 * A slide of the discover page (getDiscovery): type 1 opens the shop whose id is uuid, type 3
 * opens url.
 */
public class DiscoverBanner {

    private String img;
    private String content;
    private int type;
    private String uuid;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
