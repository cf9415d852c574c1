/*
 * Lists saved recommended-shop drafts, each item_rec_shop_draft row showing only the shop name and
 * mobile number.
 */
package com.ralletec.huifuquan.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.me.DraftOfRecShop;

import java.util.List;

public class DraftOfRecShopAdapter extends BaseQuickAdapter<DraftOfRecShop, BaseViewHolder> {

    public DraftOfRecShopAdapter(List data) {
        super(R.layout.item_rec_shop_draft, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, DraftOfRecShop item) {
        viewHolder.setText(R.id.tv_shop_name, item.getShopName());
        // No child clicks are registered, so taps on a row reach only the base adapter's item
        // click listener.
        viewHolder.setText(R.id.tv_phone, item.getMobile());
    }

}
