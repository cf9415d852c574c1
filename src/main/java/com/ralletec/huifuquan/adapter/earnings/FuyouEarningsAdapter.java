/*
 * Shows one earnings entry per row of item_common_list. The picture comes from the item's hp
 * field, with the default avatar as placeholder and error image. The description and raw amount
 * follow, and the date is printed to the day only. convert only passes to bindEarnings.
 */
package com.ralletec.huifuquan.adapter.earnings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.FuyouEarnings;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * 复有收益
 */
public class FuyouEarningsAdapter extends BaseQuickAdapter<FuyouEarnings, BaseViewHolder> {
    public FuyouEarningsAdapter(List<FuyouEarnings> data) {
        super(R.layout.item_common_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuyouEarnings item) {
        bindEarnings(helper, item);
    }

    protected void bindEarnings(BaseViewHolder holder, FuyouEarnings earnings) {
        CircleImageView civImg = holder.getView(R.id.civ_earnings_img);
        GlideImageLoader.getInstance().loadTransformedImage(mContext, civImg, earnings.getHp(),
                R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
        holder.setText(R.id.tv_earnings_desc, earnings.getDesc());
        // The amount is shown with String.valueOf and no currency template.
        holder.setText(R.id.tv_earnings_amount, String.valueOf(earnings.getAmount()));
        // date is read as epoch milliseconds but printed as yyyy-MM-dd, so two entries from the
        // same day look alike even when their times differ.
        holder.setText(R.id.tv_earnings_date, DateUtils.format("yyyy-MM-dd", new Date(earnings.getDate())));
    }
}
