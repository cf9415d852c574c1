package com.ralletec.huifuquan.bean.hfc;

/**
 * One HFC change of the member (hfc/list): desc what it was for, amount the HFC count (negative
 * when it left the account), createdTime in epoch millis.
 */
public class HFCMsg {

    private String desc;
    private long amount;
    private long createdTime;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
