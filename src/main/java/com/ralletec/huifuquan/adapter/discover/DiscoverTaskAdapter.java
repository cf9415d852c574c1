/*
 * Shows the discover page's reward tasks as one item_discover_task row per task from the
 * constructor's list, each with the shop name and the task content text.
 */
package com.ralletec.huifuquan.adapter.discover;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.discover.DiscoverTask;

import java.util.List;

/**
 * 发现页的奖励任务列表：商家名称与任务内容
 */
public class DiscoverTaskAdapter extends BaseQuickAdapter<DiscoverTask, BaseViewHolder> {

    public DiscoverTaskAdapter(List<DiscoverTask> tasks) {
        super(R.layout.item_discover_task, tasks);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverTask task) {
        // Both texts are set on every bind because the base adapter reuses row views between
        // tasks.
        helper.setText(R.id.tv_shop_name, task.getShopName());
        helper.setText(R.id.tv_task_content, task.getContent());
    }
}
