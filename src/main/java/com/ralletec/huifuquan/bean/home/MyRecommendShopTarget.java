/*
 * Per-city summary of recommended shops: city id and name, a shop count with a total amount, and a
 * count and amount for upgraded shops. Amounts are doubles, so sums built from them carry binary
 * rounding, for example 0.1 + 0.2 gives 0.30000000000000004. With no toString defined, logging
 * shows the default Object form.
 */
package com.ralletec.huifuquan.bean.home;

public class MyRecommendShopTarget {

    private long cityId;

    private String cityName;

    private int shopCount;

    private double totalAmount;

    /**
     * Upgrade figures are stored separately from shopCount and totalAmount; nothing here ties the
     * two pairs together.
     */
    private int upgradeShopCount;

    private double upgradeAmount;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getUpgradeShopCount() {
        return upgradeShopCount;
    }

    public void setUpgradeShopCount(int upgradeShopCount) {
        this.upgradeShopCount = upgradeShopCount;
    }

    public double getUpgradeAmount() {
        return upgradeAmount;
    }

    public void setUpgradeAmount(double upgradeAmount) {
        this.upgradeAmount = upgradeAmount;
    }
}
