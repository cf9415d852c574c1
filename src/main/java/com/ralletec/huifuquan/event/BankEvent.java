/*
 * Carries one Bank object, passed in at construction and replaceable with setBank.
 */
package com.ralletec.huifuquan.event;

import com.ralletec.huifuquan.bean.withdraw.Bank;

public class BankEvent {
    private Bank bank;

    public BankEvent(Bank bank) {
        this.bank = bank;
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }
}
