/*
 * Holds the bank card fields of a recognition result: card number, valid date, card type and bank
 * name, kept with the result's snake_case names behind plain getters and setters.
 */
package com.ralletec.huifuquan.bean.bank;

/**
 * The AI service's bank card result; bank_card_type 0 means not recognised, 1 debit, 2 credit.
 */
public class BaiduAiBankMsg {

    private String bank_card_number;
    private String valid_date;
    /**
     * An int, so if it is never set it stays 0, which reads the same as not recognised.
     */
    private int bank_card_type;
    private String bank_name;

    public String getBank_card_number() {
        return bank_card_number;
    }

    public void setBank_card_number(String bank_card_number) {
        this.bank_card_number = bank_card_number;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public int getBank_card_type() {
        return bank_card_type;
    }

    public void setBank_card_type(int bank_card_type) {
        this.bank_card_type = bank_card_type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
