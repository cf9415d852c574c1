package com.ralletec.huifuquan.bean.merchant;

/**
 * A clerk bound to the merchant's shop (merchant/findShopAssistantList): memberId as text, as the
 * unbind call sends it.
 */
public class MerchantMember {

    private String memberId;
    private String img;
    private String nickName;
    private String phone;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
}
