package com.ralletec.huifuquan.bean.circle;

/**
 * The figures of the member's rich circle (circle/data): status 0 until the member applied; 2
 * means the member is in the circle.
 */
public class CircleMsg {

    private int memberNum;
    private String amount;
    private int stockNum;
    private Integer status;

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
