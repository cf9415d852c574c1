/*
 * Gson maps a stock message onto this class: the JSON key stock fills stockAmount, dayAmount fills
 * dayAmount, and amount fills tradingAmount. The annotations fix the wire keys, so Java field
 * names can differ from them.
 */
package com.ralletec.huifuquan.bean.earnings;

import com.google.gson.annotations.SerializedName;

public class MyPhantomStockMessageBean {

    /**
     * Starts at 0, the same value a long field has by default.
     */
    @SerializedName(value = "stock")
    private long stockAmount = 0;
    /**
     * 今日交易
     */
    @SerializedName(value = "dayAmount")
    private String dayAmount;
    /**
     * 交易
     */
    @SerializedName(value = "amount")
    private String tradingAmount;

    public String getDayAmount() {
        return dayAmount;
    }

    public void setDayAmount(String dayAmount) {
        this.dayAmount = dayAmount;
    }

    /**
     * Renaming this field or accessor does not change its JSON key, which the annotation fixes as
     * amount.
     */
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
