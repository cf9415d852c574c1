package com.ralletec.huifuquan.bean.me;

/**
 * The accumulated earnings of one role (agent/ae): totalAmount in yuan.
 */
public class Balance {

    private double totalAmount;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
