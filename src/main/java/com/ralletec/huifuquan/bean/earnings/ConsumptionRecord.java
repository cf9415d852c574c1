/*
 * Holds one payment row of the consumption records: the order and shop it belongs to, what was
 * paid and how, and when. Fields are set and read only through plain accessors, and nothing is
 * computed.
 */
package com.ralletec.huifuquan.bean.earnings;

/**
 * A payment in the consumption records (order/record): amount as text, createdTime epoch millis.
 */
public class ConsumptionRecord {

    /**
     * The record's own id, distinct from orderNo, which is the order's number as text.
     */
    private long id;
    private String orderNo;
    private long shopId;
    private String shopName;
    private String desc;
    /**
     * Text, as sent. Parse it before any arithmetic, because adding "12.50" and "3" as strings
     * concatenates them instead of summing to 15.50.
     */
    private String amount;
    /**
     * Remark may be empty, so check it before showing a remark line.
     */
    private String remark;
    /**
     * The meaning of each payType value is not mapped here. An unset field reads 0.
     */
    private int payType;
    private long createdTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
