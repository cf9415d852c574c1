package com.ralletec.huifuquan.bean.earnings;

import com.a.a.a.c_2;

public class MyPhantomStockMessageBean {

    @c_2(a = "stock")
    private long stockAmount = 0;
    /**
     * 今日交易
     */
    @c_2(a = "dayAmount")
    private String dayAmount;
    /**
     * 交易
     */
    @c_2(a = "amount")
    private String tradingAmount;

    public String getDayAmount() {
        return dayAmount;
    }

    public void setDayAmount(String dayAmount) {
        this.dayAmount = dayAmount;
    }

    public String getTradingAmount() {
        return tradingAmount;
    }

    public void setTradingAmount(String tradingAmount) {
        this.tradingAmount = tradingAmount;
    }

    public long getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(long stockAmount) {
        this.stockAmount = stockAmount;
    }
}
