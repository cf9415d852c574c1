/*
 * Fills a filter popup list with plain strings, one per row of the shared item_filter_popup_window
 * layout, each passed through unchanged.
 */
package com.ralletec.huifuquan.adapter.earnings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;

import java.util.List;

public class FilterTextAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public FilterTextAdapter(List<String> data) {
        super(R.layout.item_filter_popup_window, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindText(helper, item);
    }

    /**
     * A null entry is passed to setText as it is, with no substitution here.
     */
    protected void bindText(BaseViewHolder holder, String text) {
        holder.setText(R.id.tv_item, text);
    }

}
