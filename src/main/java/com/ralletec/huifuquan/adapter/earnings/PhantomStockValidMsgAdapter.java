/*
 * Shows stock messages with an expiry in item_common_earnings_valid. Each row has the description,
 * the raw amount, the creation time to the second and the expiry date to the day. No image is
 * loaded. convert only passes to bindMsg.
 */
package com.ralletec.huifuquan.adapter.earnings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.PhantomStockValidMsg;
import com.ralletec.huifuquan.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class PhantomStockValidMsgAdapter extends BaseQuickAdapter<PhantomStockValidMsg,
        BaseViewHolder> {

    public PhantomStockValidMsgAdapter(List<PhantomStockValidMsg> data) {
        super(R.layout.item_common_earnings_valid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhantomStockValidMsg item) {
        bindMsg(helper, item);
    }

    protected void bindMsg(BaseViewHolder holder, PhantomStockValidMsg msg) {
        holder.setText(R.id.tv_earnings_desc, msg.getDescription());
        // The amount is printed as is via String.valueOf, with no currency or rounding format.
        holder.setText(R.id.tv_earnings_amount, String.valueOf(msg.getAmount()));
        holder.setText(R.id.tv_earnings_date, DateUtils.format("yyyy-MM-dd HH:mm:ss",
                new Date(msg.getCreatedTime())));
        // expiredTime is epoch milliseconds, printed as yyyy-MM-dd only, so an entry expiring late
        // in a day shows that whole day.
        holder.setText(R.id.tv_valid_date, DateUtils.format("yyyy-MM-dd", new Date(msg.getExpiredTime())));
    }

}
