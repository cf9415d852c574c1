/*
 * One received payment as three plain fields; the getters and setters store and return values
 * unchanged.
 */
package com.ralletec.huifuquan.bean.merchant;

import java.math.BigDecimal;

/**
 * A payment the shop received (merchant/trade_list): payTime in epoch millis, amount in yuan.
 */
public class MerchantTradingRecord {

    private long payTime;
    /**
     * BigDecimal keeps yuan amounts such as 12.30 exact, with no binary rounding; it reads null
     * until set.
     */
    private BigDecimal amount;
    private String consumerNickname;

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getConsumerNickname() {
        return consumerNickname;
    }

    public void setConsumerNickname(String consumerNickname) {
        this.consumerNickname = consumerNickname;
    }
}
