package com.ralletec.huifuquan.bean.hfc;

/**
 * One HFC transfer in the member's records (hfc/record): amount the HFC count, nickName and phone
 * of the other member (the source of an incoming, the target of an outgoing transfer),
 * createdTime in epoch millis.
 */
public class HFCTrferRecord {

    private long amount;
    private String nickName;
    private String phone;
    private long createdTime;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
