/*
 * Shows one stock entry per row of the common earnings layout. The row's image comes from the icon
 * field, with the default avatar as placeholder and error image. The description and raw amount
 * follow, plus the entry's date to the second. convert only passes to bindStock.
 */
package com.ralletec.huifuquan.adapter.earnings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.PhantomStock;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class PhantomStockAdapter extends BaseQuickAdapter<PhantomStock, BaseViewHolder> {

    public PhantomStockAdapter(List<PhantomStock> data) {
        super(R.layout.item_common_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhantomStock item) {
        bindStock(helper, item);
    }

    protected void bindStock(BaseViewHolder holder, PhantomStock stock) {
        CircleImageView civImg = holder.getView(R.id.civ_earnings_img);
        GlideImageLoader.getInstance().loadTransformedImage(mContext, civImg, stock.getIcon(),
                R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
        holder.setText(R.id.tv_earnings_desc, stock.getDesc());
        // String.valueOf prints the amount without a unit, so the number's meaning comes from the
        // screen around the list.
        holder.setText(R.id.tv_earnings_amount, String.valueOf(stock.getAmount()));
        // The date field is read as epoch milliseconds and printed with hours, minutes and seconds
        // in the device's time zone.
        holder.setText(R.id.tv_earnings_date, DateUtils.format("yyyy-MM-dd HH:mm:ss",
                new Date(stock.getDate())));
    }

}
