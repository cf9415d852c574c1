package com.ralletec.huifuquan.bean.transfseraccount;

/**
 * A transfer in the member's transfer records (transfer/list): the other member's avatar, nickname
 * and phone, amount in yuan, createdTime in epoch millis.
 */
public class TransferAccountRecord {

    private String headPortrait;
    private String nickName;
    private String phone;
    private double amount;
    private long createdTime;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
