/*
 * Holds one phantom-stock grant: its description, the stock amount, and the time it starts and
 * ends.
 */
package com.ralletec.huifuquan.bean.earnings;

/**
 * A phantom-stock grant and its validity (stock/record): createdTime and expiredTime in epoch
 * millis.
 */
public class PhantomStockValidMsg {

    private String description;
    /**
     * A whole count of stock as a long.
     */
    private long amount;
    private long createdTime;
    /**
     * Both times are millis, so the remaining validity is expiredTime minus the current time. For
     * example, a grant ending 86,400,000 ms from now has one day left.
     */
    private long expiredTime;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
