/*
 * Holds one area entry with an id, a name, a numeric level and three independent flags (provice,
 * city, district), along with several address strings. Nothing in the class keeps the flags
 * mutually exclusive or ties them to level. The one getter with logic is getC_address, which falls
 * back to address.
 */
package com.ralletec.huifuquan.bean.merchant;

import android.text.TextUtils;

public class ShopArea {
    private long id;
    private String name;
    private int level;
    private boolean provice;
    private boolean city;
    private boolean district;
    private String address;
    /**
     * Read back through getC_address, which may return address instead of this field, so the
     * getter and setter are not symmetric.
     */
    private String c_address;
    /**
     * Starts as the empty string, so getCd_address returns "" rather than null until a setter
     * stores something else; unlike c_address, it has no fallback.
     */
    private String cd_address = "";

    @Override
    public String toString() {
        return "ShopArea{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", provice=" + provice +
                ", city=" + city +
                ", district=" + district +
                ", address='" + address + '\'' +
                ", c_address='" + c_address + '\'' +
                ", cd_address='" + cd_address + '\'' +
                '}';
    }

    public String getCd_address() {
        return cd_address;
    }

    public void setCd_address(String cd_address) {
        this.cd_address = cd_address;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty; for example, c_address "" with address
     * "A" returns "A", and if both are null the result is null.
     */
    public String getC_address() {
        return TextUtils.isEmpty(c_address) ? address : c_address;
    }

    public void setC_address(String c_address) {
        this.c_address = c_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isProvice() {
        return provice;
    }

    public void setProvice(boolean provice) {
        this.provice = provice;
    }

    public boolean isCity() {
        return city;
    }

    public void setCity(boolean city) {
        this.city = city;
    }

    public boolean isDistrict() {
        return district;
    }

    public void setDistrict(boolean district) {
        this.district = district;
    }
}
