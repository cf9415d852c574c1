package com.ralletec.huifuquan.bean.withdraw;

/**
 * A withdrawal (extract/record): status 0 and 1 in progress, 2 done, 3 failed, 4 returned; amount
 * as text; createdTime in epoch millis.
 */
public class WithdrawRecord {

    private String img;
    private int status;
    private String amount;
    private long createdTime;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
