/*
 * Holds one headline as plain fields: its id, title, pv count and creation time, plus a list of
 * nested items whose only field is the content text. Every member is a getter or setter, so
 * nothing is checked or derived here.
 */
package com.ralletec.huifuquan.bean.home;

import java.util.ArrayList;

/**
 * A headline with its paragraphs (gethld).
 */
public class HeadlineDetail {

    private long id;
    private String title;
    private long pv;
    private long createdTime;
    /** the paragraphs, in order */
    private ArrayList<HeadlineDetailItem> hlds;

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

    public long getPv() {
        return pv;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object; it
     * is null until setHlds is called.
     */
    public ArrayList<HeadlineDetailItem> getHlds() {
        return hlds;
    }

    /**
     * Keeps the caller's reference as given, null included.
     */
    public void setHlds(ArrayList<HeadlineDetailItem> hlds) {
        this.hlds = hlds;
    }

    /**
     * One paragraph of a headline.
     */
    public static class HeadlineDetailItem {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
