/*
 * Carries a credit total as a long next to an int named si, with plain accessors and a toString
 * that prints both.
 */
package com.ralletec.huifuquan.bean.earnings;

public class MyCreditMessageBean {

    /**
     * A long, so totals beyond int range still fit; 0 until set.
     */
    private long integral;
    private int si;

    @Override
    public String toString() {
        return "MyCreditMessageBean{" +
                "integral=" + integral +
                ", si=" + si +
                '}';
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public int getSi() {
        return si;
    }

    public void setSi(int si) {
        this.si = si;
    }
}
