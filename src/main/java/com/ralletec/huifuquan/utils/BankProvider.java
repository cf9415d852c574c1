/*
 * Builds a fresh Bank on each call, with a fixed id, bank code, name and icon URL.
 */
package com.ralletec.huifuquan.utils;

import com.ralletec.huifuquan.bean.withdraw.Bank;

public class BankProvider {

	public static Bank getDefaultBank() {
		Bank bank = new Bank();
		bank.setId(1L);
		bank.setCode(102L);
		bank.setBankName("中国工商银行");
		bank.setImg("http://m.shop.example/uploads/images/bankIcon/gongshang.png");
		return bank;
	}
}
