/*
 * Binds each circle list entry to an item_first_rich row: header image, name, amount, stock number
 * and date, plus a call button.
 */
package com.ralletec.huifuquan.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.circle.CircleListItem;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import java.util.List;

public class CircleListAdapter extends BaseQuickAdapter<CircleListItem, BaseViewHolder> {

    public CircleListAdapter(List data) {
        super(R.layout.item_first_rich, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CircleListItem item) {
        ImageView imageView = viewHolder.getView(R.id.civ_header_img);
        // A gray background colour shows while loading, and the error image shows on failure.
        GlideImageLoader.getInstance().loadMediumTransformedImage(mContext, imageView,item.getHeadPortrait(), R.color.bg_gray, R.mipmap.ic_image_error);
        viewHolder.setText(R.id.tv_name, item.getNickName());
        viewHolder.setText(R.id.tv_amount, item.getAmount());
        // Appending an empty string turns the value into text, so setText is not handed an int
        // that it would treat as a string resource id.
        viewHolder.setText(R.id.tv_num, item.getStockNum()+"");
        viewHolder.setText(R.id.tv_date, item.getDate()+"");

        // Only the call icon is registered as a child click, and the host's item-child listener
        // handles the tap.
        viewHolder.addOnClickListener(R.id.iv_call);
    }

}
