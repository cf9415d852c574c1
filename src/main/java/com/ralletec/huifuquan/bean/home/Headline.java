/*
 * Holds one headline: its id, title, content, creation time, view count, a type and a URL. It is
 * Serializable, so it can be written whole by Java serialization.
 */
package com.ralletec.huifuquan.bean.home;

import java.io.Serializable;

/**
 * A headline (HomeApi gethl / gethll). createdTime is epoch millis; type 1 and 2 open the
 * detail or the url.
 */
public class Headline implements Serializable {

    /**
     * Fixed at 1L, so serialized headlines still read after compatible class changes. Change it
     * only when a field changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private String content;
    /**
     * Epoch millis as a long.
     */
    private long createdTime;
    /** view count */
    private long pv;
    /**
     * Decides what a tap opens, the detail or the url. Values other than 1 and 2 get no meaning
     * here.
     */
    private int type;
    /**
     * Needed only when the type selects opening the url.
     */
    private String url;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getPv() {
        return pv;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
