package com.ralletec.huifuquan.bean.withdraw;

/**
 * A bank a card can be bound at (card/sl): code is what the bind calls send as bankCode, img the
 * bank's logo.
 */
public class Bank {

    private long id;
    private long code;
    private String bankName;
    private String img;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
