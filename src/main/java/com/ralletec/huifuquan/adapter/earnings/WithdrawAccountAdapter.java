/*
 * Lists withdraw accounts, each row showing the role name and the amount inside the yuan string
 * template. No balance check or colouring is done, so every row looks alike.
 */
package com.ralletec.huifuquan.adapter.earnings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;

import java.util.List;

public class WithdrawAccountAdapter extends BaseQuickAdapter<WithdrawAccount, BaseViewHolder> {

    public WithdrawAccountAdapter(List<WithdrawAccount> data) {
        super(R.layout.item_withdraw_account, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawAccount item) {
        bindAccount(helper, item);
    }

    /**
     * String.valueOf turns an amount of 10 into "10.0" before it goes into the format_yuan
     * template.
     */
    protected void bindAccount(BaseViewHolder holder, WithdrawAccount account) {
        holder.setText(R.id.tv_earnings_type, account.getRoleName());
        holder.setText(R.id.tv_shop_withdraw_amount, String.format(mContext.getString(R.string
                .format_yuan), String.valueOf(account.getAmount())));
    }

}
