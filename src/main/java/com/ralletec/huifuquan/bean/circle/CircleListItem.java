/*
 * Holds one row of the circle order list: who the member is (portrait, nickname, phone) and what
 * the order brought. The accessors are plain and hold no logic of their own.
 */
package com.ralletec.huifuquan.bean.circle;

/**
 * An order a member of the rich circle took (circle/listCircleOrder): amount as text, stockNum the
 * phantom stock it brought, date as text.
 */
public class CircleListItem {

    private String headPortrait;
    private String nickName;
    private String phone;
    /**
     * Kept as text, as the server sends it. It can be shown as given, but any sum must parse it
     * first.
     */
    private String amount;
    /**
     * An int, unlike amount. It reads 0 when never set.
     */
    private int stockNum;
    /**
     * Text, not epoch millis like the times of the other records, so it is shown as given.
     */
    private String date;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
