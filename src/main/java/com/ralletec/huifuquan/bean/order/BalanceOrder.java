/*
 * One balance-payment order as plain fields with getters and setters passing values through
 * unchanged.
 */
package com.ralletec.huifuquan.bean.order;

/**
 * An order to be paid from an account balance (hfPay/create_order); amount in fen.
 */
public class BalanceOrder {

    /**
     * orderId is the numeric id, orderNo the order number as text; both are kept as given.
     */
    private long orderId;
    private String orderNo;
    /**
     * Whole fen in a long, so 1999 means 19.99 yuan; dividing by 100 gives yuan, and no fraction
     * of a fen can be held.
     */
    private long amount;
    private long shopId;
    private long createTime;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
