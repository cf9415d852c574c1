package com.ralletec.huifuquan.bean.order;

/**
 * 支付定单 (OrderApi create): the order the bank-card payment is built from; createTime in epoch
 * millis.
 */
public class Order {

    private long id;
    private long userId;
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
