/*
 * Shows each WithdrawAccount as a summary row with its amount and role name, using the same row
 * layout as the withdrawal list but hiding its tip text.
 */
package com.ralletec.huifuquan.accountlist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;

import java.util.List;

/**
 * 账户概览Adapter
 */

public class WithdrawAccountSummaryAdapter extends BaseQuickAdapter<WithdrawAccount, BaseViewHolder> {

    public WithdrawAccountSummaryAdapter(List<WithdrawAccount> data) {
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
        // The tip is hidden on every bind, so no row here shows the withdrawable label that
        // WithdrawAccountAdapter writes into the same layout.
        helper.getView(R.id.tv_tip).setVisibility(View.GONE);
    }


}
