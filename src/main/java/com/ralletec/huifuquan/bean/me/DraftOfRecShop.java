/*
 * Stores one draft of a shop recommendation both as a greenDAO entity row and as a Serializable
 * object, so the same instance can be saved to the local database and passed between components.
 * It holds the shop name, an address split into province, city and region plus a detail line, a
 * category, the merchant's name, mobile and email, and the reason text, all as Strings. No field
 * is validated; empty or null values are stored as given.
 */
package com.ralletec.huifuquan.bean.me;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A saved draft of a shop recommendation, kept locally (greenDAO); passed between screens as a
 * Serializable extra.
 */
@Entity
public class DraftOfRecShop implements Serializable {

    /**
     * Fixed at 1 so a serialized draft stays readable by this class while its fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The key is a boxed Long, so a new draft can carry null until greenDAO's autoincrement
     * assigns a value on insert.
     */
    @Id(autoincrement = true)
    private Long id;

    private String shopName;

    private String province;

    private String city;

    private String region;

    private String detailAddress;

    private String category;

    private String merchantName;

    private String mobile;

    private String email;

    private String recReason;

    /**
     * Sets all eleven fields in declaration order. After the id the arguments are positional
     * Strings, so swapping two of them still compiles but stores the values in the wrong fields.
     */
    public DraftOfRecShop(Long id, String shopName, String province, String city, String region, String detailAddress, String category, String merchantName, String mobile, String email, String recReason) {
        this.id = id;
        this.shopName = shopName;
        this.province = province;
        this.city = city;
        this.region = region;
        this.detailAddress = detailAddress;
        this.category = category;
        this.merchantName = merchantName;
        this.mobile = mobile;
        this.email = email;
        this.recReason = recReason;
    }

    /**
     * Leaves every field null, id included.
     */
    public DraftOfRecShop() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDetailAddress() {
        return this.detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRecReason() {
        return this.recReason;
    }

    public void setRecReason(String recReason) {
        this.recReason = recReason;
    }
}
