/*
 * Holds one sub-category's numeric id and display name, set and read through plain accessors.
 */
package com.ralletec.huifuquan.bean.category;

/**
 * A sub-category of the 其它 tile (merchant/listOtherBizCatgory).
 */
public class Subcalssification {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
