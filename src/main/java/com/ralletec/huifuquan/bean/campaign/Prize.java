package com.ralletec.huifuquan.bean.campaign;

/**
 * 转盘奖品: the JSON the lucky-draw page hands to the JS bridge. itemType 1 a named prize, 2 a fixed
 * number of extra points (itemValue), 3 extra points in proportion to the amount paid (itemValue
 * is the rate).
 */
public class Prize {

    private int itemType;
    private String name;
    private Double itemValue;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getItemValue() {
        return itemValue;
    }

    public void setItemValue(Double itemValue) {
        this.itemValue = itemValue;
    }
}
