package com.ralletec.huifuquan.bean.earnings;

/**
 * One earning of a promotion manager (rs/sr): amount in yuan, createdTime in epoch millis, img the
 * image of the row.
 */
public class PMEarnings {

    private String img;
    private String desc;
    private double amount;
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
