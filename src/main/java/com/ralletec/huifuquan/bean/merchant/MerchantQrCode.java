package com.ralletec.huifuquan.bean.merchant;

/**
 * The merchant's collection QR code (merchant/pay_qrcode): url of its image.
 */
public class MerchantQrCode {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
