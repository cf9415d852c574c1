/*
 * Plain data holder for one campaign entry: a name, an int flag, and ids for an activity zone, a
 * transaction activity and a turntable, plus the turntable's URL. Each field has an unchecked
 * getter and setter, so unset longs read 0 and unset strings read null.
 */
package com.ralletec.huifuquan.bean;

public class NewCampaign {

    private String name;
    /**
     * 是否是活动
     */
    private int isCampaign;
    /**
     * 活动专区ID
     */
    private long activityId;
    /**
     * 交易活动ID、转盘ID、转盘url
     */
    private long transactionId;
    private long turntableId;
    private String turntableUrl;

    /**
     * Prints every field except name, and wraps even the numeric values in single quotes.
     */
    @Override
    public String toString() {
        return "NewCampaign{" +
                "isCampaign='" + isCampaign + '\'' +
                ", activityId='" + activityId + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", turntableId='" + turntableId + '\'' +
                ", turntableUrl='" + turntableUrl + '\'' +
                '}';
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the flag as the raw int it was stored as; this class maps no value to yes or no.
     */
    public int getIsCampaign() {
        return isCampaign;
    }

    public void setIsCampaign(int isCampaign) {
        this.isCampaign = isCampaign;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public long getTurntableId() {
        return turntableId;
    }

    public void setTurntableId(long turntableId) {
        this.turntableId = turntableId;
    }

    /**
     * Null until set; no URL format is checked.
     */
    public String getTurntableUrl() {
        return turntableUrl;
    }

    public void setTurntableUrl(String turntableUrl) {
        this.turntableUrl = turntableUrl;
    }
}
