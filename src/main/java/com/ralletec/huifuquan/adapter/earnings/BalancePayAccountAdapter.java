/*
 * Lists the accounts a balance payment can draw from, showing each account's role name and amount
 * in a yuan template. The balance given to the constructor is compared with each account's amount
 * to choose the name's text colour, so rows read as usable or not.
 */
package com.ralletec.huifuquan.adapter.earnings;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;

import java.util.List;

/**
 * 余额支付-账户
 */
public class BalancePayAccountAdapter extends BaseQuickAdapter<WithdrawAccount, BaseViewHolder> {

    /**
     * Set once by the constructor and never changed afterwards, so a new balance needs a new
     * adapter; the 0 default is always overwritten.
     */
    private double balance = 0d;

    public BalancePayAccountAdapter(List<WithdrawAccount> data, double balance) {
        super(R.layout.item_balance_pay_account, data);
        this.balance = balance;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawAccount item) {
        bindAccount(helper, item);
    }

    protected void bindAccount(BaseViewHolder holder, WithdrawAccount account) {
        holder.setText(R.id.tv_earnings_type, account.getRoleName());
        // For example, with balance 50 an account holding 50 is dark, because the test is <=,
        // while one holding 49.99 is grey. Both branches set a colour, so a recycled row never
        // keeps the old one.
        TextView textView = holder.convertView.findViewById(R.id.tv_earnings_type);
        // Accounts whose amount covers the balance are shown dark, others greyed out
        if (balance <= account.getAmount()) {
            textView.setTextColor(Color.parseColor("#1e1e1e"));
        } else {
            textView.setTextColor(Color.parseColor("#aaaaaa"));
        }
        // String.valueOf on the double prints a whole amount with one decimal, so 10 shows as
        // "10.0" and 12.5 as "12.5" inside the template.
        holder.setText(R.id.tv_shop_withdraw_amount, String.format(mContext.getString(R.string
                .format_yuan), String.valueOf(account.getAmount())));
    }

}
