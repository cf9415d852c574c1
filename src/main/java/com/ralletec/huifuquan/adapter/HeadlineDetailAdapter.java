/*
 * Lists the items of a headline detail, with each HeadlineDetailItem shown as one row of the
 * detail item layout. Only its content text is set. BaseQuickAdapter calls convert for every bound
 * row, and convert forwards to the protected convertItem, where all the binding happens.
 */
package com.ralletec.huifuquan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.HeadlineDetail;

import java.util.List;

public class HeadlineDetailAdapter extends BaseQuickAdapter<HeadlineDetail.HeadlineDetailItem, BaseViewHolder> {

    public HeadlineDetailAdapter(List<HeadlineDetail.HeadlineDetailItem> data) {
        super(R.layout.item_headline_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadlineDetail.HeadlineDetailItem item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, HeadlineDetail.HeadlineDetailItem item) {
        helper.setText(R.id.tv_hl_item_content, item.getContent());
    }
}
