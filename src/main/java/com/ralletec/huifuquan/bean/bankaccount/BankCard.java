package com.ralletec.huifuquan.bean.bankaccount;

/**
 * The member's bound bank card (card/detail): bankCardNo is empty or null when no card is bound.
 */
public class BankCard {

    private String bankCardNo;
    private String bankName;
    private String holderName;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }
}
