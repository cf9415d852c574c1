/*
 * Gson reads a stock and credit summary into this class, mapping the keys stock, integral, rs and
 * follower onto descriptive Java fields, while money keeps its own name. The counts are int here,
 * but MePageBean reads the same four keys as long, so a value above 2147483647 fits there and does
 * not fit here.
 */
package com.ralletec.huifuquan.bean.me;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class StockCreditData {

    @SerializedName(value = "stock")
    private int stockRightsCount;
    @SerializedName(value = "integral")
    private int creditCount;
    @SerializedName(value = "rs")
    private int recommendCount;
    @SerializedName(value = "follower")
    private int fansCount;

    /**
     * BigDecimal keeps the decimal exactly, for example 0.10 stays 0.10 with scale 2, where a
     * double would hold only an approximation.
     */
    private BigDecimal money;

    @Override
    public String toString() {
        return "StockCreditData{" +
                "stockRightsCount=" + stockRightsCount +
                ", creditCount=" + creditCount +
                ", recommendCount=" + recommendCount +
                ", fansCount=" + fansCount +
                ", money=" + money +
                '}';
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    /**
     * The JSON key stays stock however this field or accessor is renamed, because the annotation
     * fixes it.
     */
    public int getStockRightsCount() {
        return stockRightsCount;
    }

    public void setStockRightsCount(int stockRightsCount) {
        this.stockRightsCount = stockRightsCount;
    }

    public int getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(int creditCount) {
        this.creditCount = creditCount;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    /**
     * Stored as given, with no check for negative counts.
     */
    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }
}
