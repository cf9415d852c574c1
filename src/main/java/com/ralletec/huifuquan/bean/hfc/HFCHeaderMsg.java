/*
 * Holds an HFC amount as a whole number and a total earnings figure as text for the HFC header of
 * the earnings screen; toString puts both values in quotes.
 */
package com.ralletec.huifuquan.bean.hfc;

public class HFCHeaderMsg {

    /**
     * The count is a long, so the screen shows it with String.valueOf, while the earnings figure
     * is passed on as text.
     */
    private long amount;//HFC数量
    private String assets;//总收益

    @Override
    public String toString() {
        return "HFCHeaderMsg{" +
                "amount='" + amount + '\'' +
                ", assets='" + assets + '\'' +
                '}';
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }
}
