/*
 * Mutable record for one download request: title, description, source URI, target path,
 * notification and network options, plus the id assigned once it is queued. Its fields are
 * package-private, so classes in this package can read and write them directly as well as through
 * the accessors.
 */
package com.ralletec.huifuquan.utils.download;

public class DownloadInfo {

    public static final int STATE_ACTIVE = 1;
    public static final int STATE_IDLE = 0;
    public static final int NETWORK_ALL = 7;

    /**
     * -1 means not yet queued; callers compare against -1 after enqueue to decide whether the
     * request was accepted.
     */
    long downloadId = -1L;
    String title;
    String description;
    String uri;
    /**
     * Holds the requested target path from construction; the downloaders overwrite it with the
     * path reported after a successful download.
     */
    String storePath;
    boolean showNotification = false;
    /**
     * Defaults to NETWORK_ALL, 7; the constructor never changes it.
     */
    int allowedNetworkTypes = NETWORK_ALL;

    /**
     * The url argument is stored in the uri field, and downloadId stays -1 until it is set.
     */
    public DownloadInfo(String title, String description, String url, String filePath,
                        boolean showNotification) {
        this.title = title;
        this.description = description;
        this.uri = url;
        this.storePath = filePath;
        this.showNotification = showNotification;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public void setAllowedNetworkTypes(int allowedNetworkTypes) {
        this.allowedNetworkTypes = allowedNetworkTypes;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "id=" + downloadId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", uri='" + uri + '\'' +
                ", storePath='" + storePath + '\'' +
                ", showNotification=" + showNotification +
                ", mAllowedNetworkTypes=" + allowedNetworkTypes +
                '}';
    }
}
