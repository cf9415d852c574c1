/*
 * Four plain fields of one shop, each with a getter and setter that store and return the value as
 * given.
 */
package com.ralletec.huifuquan.bean.pay;

/**
 * What the pay screen shows of a shop (payshop).
 */
public class ShopInfo {

    private long id;
    private String name;
    private String address;
    /**
     * img is a plain String, stored and returned unchanged; it reads null until set.
     */
    private String img;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
