/*
 * Fills each cell of the earnings grid with a UserGridItem's title and icon; BaseQuickAdapter
 * calls convert for each item, and convert delegates to bindItem.
 */
package com.ralletec.huifuquan.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.me.UserGridItem;

import java.util.List;

public class EarningsGridAdapter2 extends BaseQuickAdapter<UserGridItem, BaseViewHolder> {


    public EarningsGridAdapter2(List<UserGridItem> data){
        super(R.layout.item_grid_earnings_component_part,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserGridItem item) {
        bindItem(holder,item);
    }

    protected void bindItem(BaseViewHolder holder,UserGridItem item){
        holder.setText(R.id.tv_title,item.getTitle());
        // getIconRes is passed to setImageResource, so it must be a drawable resource id.
        holder.setImageResource(R.id.image_view,item.getIconRes());
    }
}
