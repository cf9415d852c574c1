/*
 * Holds one credit change row: its image, its description, the credit amount and when the change
 * happened.
 */
package com.ralletec.huifuquan.bean.earnings;

/**
 * A change of the member's consumption credit (integral/record): createdTime in epoch millis.
 */
public class ConsumptionCreditRecord {

    private String img;
    private String desc;
    /**
     * A whole count of credit as a long, not yuan, so it cannot hold a fraction.
     */
    private long integral;
    private long createdTime;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
