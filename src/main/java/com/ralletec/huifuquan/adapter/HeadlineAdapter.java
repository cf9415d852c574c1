/*
 * Binds each Headline to a row of the headline item layout. BaseQuickAdapter calls convert once
 * per bound row, and convert forwards to the protected convertHeadline.
 */
package com.ralletec.huifuquan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.Headline;
import com.ralletec.huifuquan.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class HeadlineAdapter extends BaseQuickAdapter<Headline, BaseViewHolder> {

    public HeadlineAdapter(List<Headline> data) {
        super(R.layout.item_rv_headline, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Headline item) {
        convertHeadline(helper, item);
    }

    protected void convertHeadline(BaseViewHolder helper, Headline headline) {
        helper.setText(R.id.tv_hl_title, headline.getTitle());
        helper.setText(R.id.tv_hl_content, headline.getContent());
        // The created time goes through java.util.Date, which reads it as milliseconds since the
        // epoch, and the day-only pattern drops the time of day.
        helper.setText(R.id.tv_hl_time, DateUtils.format("yyyy-MM-dd", new Date(headline.getCreatedTime())));
        // The view count is converted to a String first, because passing a bare int to setText
        // would select the overload that treats it as a string resource id.
        helper.setText(R.id.tv_hl_view_count, String.valueOf(headline.getPv()));
    }
}
