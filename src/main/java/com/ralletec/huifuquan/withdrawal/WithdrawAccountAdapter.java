/*
 * Lists WithdrawAccount entries with their amount, role name and a tip saying whether the account
 * can be withdrawn from, decided only by role id.
 */
package com.ralletec.huifuquan.withdrawal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;

import java.util.List;

/**
 * 提现Adapter
 */

public class WithdrawAccountAdapter extends BaseQuickAdapter<WithdrawAccount, BaseViewHolder> {

    public WithdrawAccountAdapter(List<WithdrawAccount> data) {
        super(R.layout.item_smart_clear, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WithdrawAccount item) {
        convertAccount(helper, item);
    }


    /**
     * 提现列表
     */
    protected void convertAccount(BaseViewHolder helper, WithdrawAccount item) {
        helper.setText(R.id.tv_total_amount, item.getAmount() + "");
        helper.setText(R.id.tv_name, item.getRoleName());
        // Role id 11 is labelled not withdrawable and every other id withdrawable. Both branches
        // write the tip, so a recycled row never keeps an old label.
        if (item.getRoleId() == 11) {
            helper.setText(R.id.tv_tip, "不可提现");
        } else {
            helper.setText(R.id.tv_tip, "可提现");
        }
    }

}
