/*
 * Holds one banner: id, title, content text, cover image and url, plus two ints, type and sort.
 * Nothing here interprets type or sort.
 */
package com.ralletec.huifuquan.bean.main;

/**
 * A home banner (banner/list). type 1 opens the shop whose id is content, type 2 the url;
 * sort 0 is the top image.
 */
public class MyBanner {

    private long id;
    private String title;
    /**
     * content is a String, so any numeric meaning it has must be parsed by whoever reads it.
     */
    private String content;
    private String coverImg;
    private String url;
    /**
     * type and sort read 0 when never set; no range is enforced on either.
     */
    private int type;
    private int sort;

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

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
