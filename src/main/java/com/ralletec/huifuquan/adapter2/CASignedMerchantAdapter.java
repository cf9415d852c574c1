/*
 * Binds each CASignedMerchant to a row of the shared item_common_list layout: round image, shop
 * name and creation date.
 */
package com.ralletec.huifuquan.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.me.CASignedMerchant;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class CASignedMerchantAdapter extends BaseQuickAdapter<CASignedMerchant, BaseViewHolder> {

    public CASignedMerchantAdapter(List data) {
        // item_common_list is shared with CPSignedMerchantAdapter; its view ids carry earnings
        // names but here hold merchant data.
        super(R.layout.item_common_list, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CASignedMerchant item) {
        CircleImageView ivHeaderImg = viewHolder.getView(R.id.civ_earnings_img);
        GlideImageLoader.getInstance().loadTransformedImage(mContext, ivHeaderImg, item.getImg(), R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
        viewHolder.setText(R.id.tv_earnings_desc, item.getShopName());
        // createdTime is read as epoch milliseconds and shown as dash-separated year, month and
        // day.
        viewHolder.setText(R.id.tv_earnings_date, DateUtils.format("yyyy-MM-dd", new Date(item.getCreatedTime())));
    }
}
