package com.ralletec.huifuquan.bean.earnings;

import java.util.ArrayList;

/**
 * The earnings chart of a role (ca/wt, agent/wt, rs/wt, shop/wt): amount the withdrawable amount as
 * text, list one point a day, oldest first, the last one yesterday; signedShopTotal and
 * signedCityTotal the counts a city agent or partner signed (agent/wt, ca/wt).
 */
public class EarningsChartDataList {

    private String amount;
    private int signedShopTotal;
    private int signedCityTotal;
    private ArrayList<EarningsChartData> list;

    public int getSignedShopTotal() {
        return signedShopTotal;
    }

    public int getSignedCityTotal() {
        return signedCityTotal;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ArrayList<EarningsChartData> getList() {
        return list;
    }

    public void setList(ArrayList<EarningsChartData> list) {
        this.list = list;
    }

    /**
     * One day of the chart: date in epoch millis, amount in yuan.
     */
    public static class EarningsChartData {

        private long date;
        private float amount;

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }
    }
}
