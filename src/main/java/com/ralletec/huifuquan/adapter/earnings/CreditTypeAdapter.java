/*
 * Fills a filter popup list with credit types, writing each type's title into the single text view
 * of item_filter_popup_window. It shares that row layout with the other filter adapters.
 */
package com.ralletec.huifuquan.adapter.earnings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.me.CreditType;

import java.util.List;

public class CreditTypeAdapter extends BaseQuickAdapter<CreditType, BaseViewHolder> {

    public CreditTypeAdapter(List<CreditType> data) {
        super(R.layout.item_filter_popup_window, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditType item) {
        bindType(helper, item);
    }

    /**
     * Only the title is bound, so any other field of CreditType is never shown.
     */
    protected void bindType(BaseViewHolder holder, CreditType type) {
        holder.setText(R.id.tv_item, type.getTitle());
    }

}
