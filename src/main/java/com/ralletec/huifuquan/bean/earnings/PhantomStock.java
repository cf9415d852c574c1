package com.ralletec.huifuquan.bean.earnings;

/**
 * A change of the member's phantom stock (stock/ssrecord): date in epoch millis, icon the image of
 * the row.
 */
public class PhantomStock {

    private String icon;
    private String desc;
    private long amount;
    private long date;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
