/*
 * Fills the "more" popup of the earnings screen with options, writing each option bean's title
 * into the single text view of item_filter_popup_window.
 */
package com.ralletec.huifuquan.adapter.earnings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.MyEarningsPPWMoreBean;

import java.util.List;

/**
 * 我的收益-更多
 */
public class MyEarningsPpwMoreAdapter extends BaseQuickAdapter<MyEarningsPPWMoreBean,
        BaseViewHolder> {

    public MyEarningsPpwMoreAdapter(List<MyEarningsPPWMoreBean> data) {
        super(R.layout.item_filter_popup_window, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyEarningsPPWMoreBean item) {
        bindBean(helper, item);
    }

    /**
     * Only the title is bound, so the row carries no other data from the bean; what a tap does is
     * decided elsewhere.
     */
    protected void bindBean(BaseViewHolder holder, MyEarningsPPWMoreBean bean) {
        holder.setText(R.id.tv_item, bean.getTitle());
    }

}
