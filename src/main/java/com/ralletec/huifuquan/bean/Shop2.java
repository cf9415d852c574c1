package com.ralletec.huifuquan.bean;

/**
 * The shop a scanned QR code plate is bound to (qrcode/scan).
 */
public class Shop2 {

    private long shopId;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
