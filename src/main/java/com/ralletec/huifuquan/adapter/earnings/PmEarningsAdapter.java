/*
 * Shows one earnings entry per row of item_common_list: an image with the default-avatar fallback,
 * a description, the raw amount and a creation timestamp to the second. convert only passes to
 * bindEarnings, and rows share no state, so a recycled holder is fully rewritten.
 */
package com.ralletec.huifuquan.adapter.earnings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.PMEarnings;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class PmEarningsAdapter extends BaseQuickAdapter<PMEarnings, BaseViewHolder> {

    public PmEarningsAdapter(List<PMEarnings> data) {
        super(R.layout.item_common_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PMEarnings item) {
        bindEarnings(helper, item);
    }

    protected void bindEarnings(BaseViewHolder holder, PMEarnings earnings) {
        CircleImageView civImg = holder.getView(R.id.civ_earnings_img);
        GlideImageLoader.getInstance().loadTransformedImage(mContext, civImg, earnings.getImg(),
                R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
        // The description is set as given, without a prefix.
        holder.setText(R.id.tv_earnings_desc, earnings.getDesc());
        // The amount is shown with String.valueOf and no unit or rounding.
        holder.setText(R.id.tv_earnings_amount, String.valueOf(earnings.getAmount()));
        // createdTime is read as epoch milliseconds and printed in the device's time zone.
        holder.setText(R.id.tv_earnings_date, DateUtils.format("yyyy-MM-dd HH:mm:ss",
                new Date(earnings.getCreatedTime())));
    }

}
