package com.ralletec.huifuquan.bean.me;

import java.math.BigDecimal;

/**
 * A money change in the member's trading records (member/txr): money negative for spending,
 * createdTime in epoch millis.
 */
public class TRConsumption {

    private long createdTime;
    private BigDecimal money;
    private String desc;

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
