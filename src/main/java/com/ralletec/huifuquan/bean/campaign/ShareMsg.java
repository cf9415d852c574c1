package com.ralletec.huifuquan.bean.campaign;

/**
 * 大转盘分享文案 (activity/turntableShare): id is reported back once the share succeeds
 * (activity/shareSuccess); shareUrl is the page shared.
 */
public class ShareMsg {

    private String id;
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
