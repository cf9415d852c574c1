/*
 * Holds the version check's answer: the version name, its description, the download address, the
 * forced-update flag and the release time. It is Serializable, so it can travel inside an Intent
 * or Bundle.
 */
package com.ralletec.huifuquan.bean;

import java.io.Serializable;

/**
 * The newest app version (checkVersion). fu 1 forces the update; createdTime is epoch millis.
 */
public class ApkVersion implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable as long as this class's fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String version;
    private String description;
    private String url;
    private int fu;
    private long createdTime;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFu() {
        return fu;
    }

    public void setFu(int fu) {
        this.fu = fu;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
