package com.ralletec.huifuquan.bean.main;

/**
 * A subject entry of the home tab (subject/list): tapping it opens url in the web page with title,
 * content and cover image for sharing.
 */
public class SubjectShop {

    private String title;
    private String content;
    private String coverImg;
    private String url;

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
}
