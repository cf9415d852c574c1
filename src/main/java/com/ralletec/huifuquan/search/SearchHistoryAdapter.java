/*
 * Shows search history entries as rows with the entry's name and a delete icon, passing each bind
 * to convertHistoryItem.
 */
package com.ralletec.huifuquan.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.search.VagueSearchBean;

import java.util.List;

/**
 * 历史记录Adapter
 */

public class SearchHistoryAdapter extends BaseQuickAdapter<VagueSearchBean, BaseViewHolder> {

    public SearchHistoryAdapter(List<VagueSearchBean> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VagueSearchBean item) {
        convertHistoryItem(helper, item);
    }

    /**
     * 历史记录
     */
    protected void convertHistoryItem(BaseViewHolder helper, VagueSearchBean item) {
        helper.setText(R.id.tv_search_content, item.getName());
        // Registering the delete icon sends taps on it to the adapter's item-child click listener,
        // so the host code decides how to remove the entry.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
