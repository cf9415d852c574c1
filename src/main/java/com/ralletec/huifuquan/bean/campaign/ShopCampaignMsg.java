/*
 * Holds a shop's activity name and an int activity flag, with plain accessors and a toString for
 * logging; a fresh instance has a null name and flag 0.
 */
package com.ralletec.huifuquan.bean.campaign;

public class ShopCampaignMsg {
    private String activityName;
    private int isActivity;

    @Override
    public String toString() {
        return "ShopCampaignMsg{" +
                "activityName='" + activityName + '\'' +
                ", isActivity=" + isActivity +
                '}';
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * The flag stays a raw int, and this class gives no meaning to particular values.
     */
    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }
}
