package com.ralletec.huifuquan.bean.me;

/**
 * A credit-score change in the member's trading records (member/ir): integral negative for a loss,
 * createdTime in epoch millis.
 */
public class TRCreditScore {

    private long createdTime;
    private int integral;
    private String desc;

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
