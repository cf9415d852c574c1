/*
 * Binds each sub-category in the list passed to the constructor to one item_subclassification row;
 * the quick-adapter base inflates and recycles the rows and calls convert once for each bound
 * position.
 */
package com.ralletec.huifuquan.adapter.category;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.category.Subcalssification;

import java.util.List;

/**
 * 其它分类列表: one row per sub-category, showing its name.
 */
public class SubclassificationAdapter extends BaseQuickAdapter<Subcalssification, BaseViewHolder> {

    public SubclassificationAdapter(List<Subcalssification> data) {
        super(R.layout.item_subclassification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Subcalssification item) {
        // Rows are reused between items, so anything a row shows must be set here on every call.
        helper.setText(R.id.tv_name, item.getName());
    }
}
