/*
 * Holds a single message: id, numeric type and its name, title, content, a long creation time and
 * a read flag. The fields are the same as in MyMessage but declared separately, so a change to one
 * class does not carry over to the other.
 */
package com.ralletec.huifuquan.bean.home;

/**
 * One message (notify/detail, message/updateRead).
 */
public class MyMessageDetail {

    private long id;
    /**
     * type and typeName are separate fields, with no check that they match.
     */
    private int type;
    private String typeName;
    private String title;
    private String content;
    private long createdTime;
    /**
     * Reads false when never set.
     */
    private boolean read;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
