/*
 * Holds one shop earnings row with the same image, description, amount and time as the other role
 * earnings rows, plus a remark and a contact phone.
 */
package com.ralletec.huifuquan.bean.earnings;

/**
 * One earning of a shop (shop/sr): amount in yuan, createdTime in epoch millis; remark and
 * contactPhone may be empty.
 */
public class ShopEarnings {

    private String img;
    private String desc;
    /**
     * Double yuan, so summing rows can gain rounding error. Format to two decimals before showing.
     */
    private double amount;
    private long createdTime;
    /**
     * May be empty, as may contactPhone, so check each before showing its line.
     */
    private String remark;
    private String contactPhone;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
