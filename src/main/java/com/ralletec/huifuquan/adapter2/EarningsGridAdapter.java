/*
 * Renders the earnings grid: each cell of item_grid_earnings_component_part shows an item's title
 * and a local drawable.
 */
package com.ralletec.huifuquan.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.me.EarningsGridItem;

import java.util.List;

public class EarningsGridAdapter extends BaseQuickAdapter<EarningsGridItem, BaseViewHolder> {

    public EarningsGridAdapter(List data) {
        super(R.layout.item_grid_earnings_component_part, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, EarningsGridItem item) {
        viewHolder.setText(R.id.tv_title, item.getTitle());
        // getIconRes is a resource id applied directly, so no image is loaded and the icon must
        // exist in the app's resources.
        viewHolder.setImageResource(R.id.image_view, item.getIconRes());
    }

}
