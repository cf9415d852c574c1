/*
 * Holds a QR code URL and the counts of recommended fans and shops, all as strings. Because the
 * counts are text, callers must parse them before doing arithmetic, and each is null until set.
 */
package com.ralletec.huifuquan.bean.me;

public class AwardWinning {
    private String qrcode;  //二维码url
    private String recMembers;   //推荐粉丝数
    private String recShops;   //推荐商家数

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getRecMembers() {
        return recMembers;
    }

    public void setRecMembers(String recMembers) {
        this.recMembers = recMembers;
    }

    public String getRecShops() {
        return recShops;
    }

    public void setRecShops(String recShops) {
        this.recShops = recShops;
    }
}
