/*
 * Shows each VagueSearchBean as a one-line row holding only its name; convert passes every row to
 * convertSuggestion.
 */
package com.ralletec.huifuquan.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.search.VagueSearchBean;

import java.util.List;

/**
 * 联想词Adapter
 */

public class SearchAssociateAdapter extends BaseQuickAdapter<VagueSearchBean, BaseViewHolder> {

    public SearchAssociateAdapter(List<VagueSearchBean> data) {
        super(R.layout.item_search_associate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VagueSearchBean item) {
        convertSuggestion(helper, item);
    }

    /**
     * 联想词列表
     */
    protected void convertSuggestion(BaseViewHolder helper, VagueSearchBean item) {
        // Only the name is bound; no other field of the bean is shown.
        helper.setText(R.id.tv_title, item.getName());
    }
}
