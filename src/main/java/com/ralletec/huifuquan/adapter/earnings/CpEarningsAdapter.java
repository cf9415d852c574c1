/*
 * Shows one earnings entry per row of item_common_list: an image with the default-avatar fallback,
 * a description, the raw amount and a timestamp to the second. convert only passes to
 * bindEarnings, and rows share no state, so every field is rewritten on each bind.
 */
package com.ralletec.huifuquan.adapter.earnings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.CPEarnings;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class CpEarningsAdapter extends BaseQuickAdapter<CPEarnings, BaseViewHolder> {

    public CpEarningsAdapter(List<CPEarnings> data) {
        super(R.layout.item_common_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CPEarnings item) {
        bindEarnings(helper, item);
    }

    protected void bindEarnings(BaseViewHolder holder, CPEarnings earnings) {
        CircleImageView civImg = holder.getView(R.id.civ_earnings_img);
        GlideImageLoader.getInstance().loadTransformedImage(mContext, civImg, earnings.getImg(),
                R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
        holder.setText(R.id.tv_earnings_desc, earnings.getDesc());
        // The amount is converted with String.valueOf and carries no currency template, unlike the
        // withdraw-account lists.
        holder.setText(R.id.tv_earnings_amount, String.valueOf(earnings.getAmount()));
        // createdTime is read as epoch milliseconds, so one day is a difference of 86,400,000 in
        // the stored value; it is printed to the second.
        holder.setText(R.id.tv_earnings_date, DateUtils.format("yyyy-MM-dd HH:mm:ss",
                new Date(earnings.getCreatedTime())));
    }

}
