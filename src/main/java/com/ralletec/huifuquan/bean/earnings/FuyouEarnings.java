/*
 * Holds one earnings row: its image hp, a description, the amount and the date.
 */
package com.ralletec.huifuquan.bean.earnings;

/**
 * 富友收益的一条: hp the image of the row, date in epoch millis.
 */
public class FuyouEarnings {
    private String hp;
    private String desc;
    /**
     * A long, unlike the double yuan amounts of the other role earnings rows, so it holds no
     * fraction.
     */
    private long amount;
    private long date;

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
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
