/*
 * Shows shop earnings in item_common_list2, a row with a contact-phone area and a remark line
 * beyond the common fields. Each field's visibility is decided by whether that field is empty.
 * Clicks on the remark and on the phone area are forwarded to the adapter's child-click listener,
 * so handling them lives with whoever sets that listener.
 */
package com.ralletec.huifuquan.adapter.earnings;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.ShopEarnings;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class ShopEarningsAdapter extends BaseQuickAdapter<ShopEarnings, BaseViewHolder> {

    public ShopEarningsAdapter(List<ShopEarnings> data) {
        super(R.layout.item_common_list2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEarnings item) {
        bindEarnings(helper, item);
    }

    protected void bindEarnings(BaseViewHolder holder, final ShopEarnings earnings) {
        CircleImageView imageView = holder.getView(R.id.civ_earnings_img);
        LinearLayout phoneLay = holder.getView(R.id.lay_phone);
        // An empty phone uses INVISIBLE rather than GONE, so the phone area keeps its space and
        // rows stay aligned whether or not a phone exists.
        if (TextUtils.isEmpty(earnings.getContactPhone())) {
            phoneLay.setVisibility(View.INVISIBLE);
        } else {
            phoneLay.setVisibility(View.VISIBLE);
        }
        TextView tv_mark = holder.getView(R.id.tv_mark);
        // An empty remark removes the remark view with GONE, so that row shrinks to the common
        // fields.
        if (TextUtils.isEmpty(earnings.getRemark())) {
            tv_mark.setVisibility(View.GONE);
        } else {
            tv_mark.setVisibility(View.VISIBLE);
        }
        GlideImageLoader.getInstance().loadTransformedImage(mContext, imageView, earnings.getImg(),
                R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
        // The text is set on every bind, even while the view is hidden. A null remark therefore
        // yields the label followed by "null", but that text stays out of sight.
        holder.setText(R.id.tv_mark, "备注：" + earnings.getRemark());
        holder.setText(R.id.tv_earnings_desc, earnings.getDesc());
        holder.setText(R.id.tv_earnings_amount, String.valueOf(earnings.getAmount()));
        // createdTime is read as epoch milliseconds and printed to the second.
        holder.setText(R.id.tv_earnings_date, DateUtils.format("yyyy-MM-dd HH:mm:ss",
                new Date(earnings.getCreatedTime())));
        // Both child views register for clicks on each bind. The phone area still takes clicks
        // while merely INVISIBLE only if the list code lets it, so handlers should check the row's
        // phone.
        holder.addOnClickListener(R.id.tv_mark).addOnClickListener(R.id.lay_phone);
    }

}
