/*
 * Shows one earnings entry per row of the shared item_common_list layout. Each row gets an image,
 * a description, the raw amount and a creation timestamp. convert only passes to bindEarnings, and
 * rows share no state.
 */
package com.ralletec.huifuquan.adapter.earnings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.CAEarnings;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class CaEarningsAdapter extends BaseQuickAdapter<CAEarnings, BaseViewHolder> {

    public CaEarningsAdapter(List<CAEarnings> data) {
        super(R.layout.item_common_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CAEarnings item) {
        bindEarnings(helper, item);
    }

    protected void bindEarnings(BaseViewHolder holder, CAEarnings earnings) {
        CircleImageView civImg = holder.getView(R.id.civ_earnings_img);
        // The image falls back to the default avatar both while loading and on error, so a missing
        // image still fills the circle.
        GlideImageLoader.getInstance().loadTransformedImage(mContext, civImg, earnings.getImg(),
                R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
        holder.setText(R.id.tv_earnings_desc, earnings.getDesc());
        // The amount is printed with String.valueOf, with no currency or rounding format, so the
        // text follows the field's own type.
        holder.setText(R.id.tv_earnings_amount, String.valueOf(earnings.getAmount()));
        // new Date reads createdTime as epoch milliseconds, so a value of 0 falls on 1970-01-01,
        // shown in the device's time zone to the second.
        holder.setText(R.id.tv_earnings_date, DateUtils.format("yyyy-MM-dd HH:mm:ss",
                new Date(earnings.getCreatedTime())));
    }

}
