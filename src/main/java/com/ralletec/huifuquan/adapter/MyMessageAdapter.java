/*
 * Binds each MyMessage to a message row showing its title, content and type name, plus two
 * renderings of its creation time. A red dot marks messages that are not yet read.
 */
package com.ralletec.huifuquan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.MyMessage;
import com.ralletec.huifuquan.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class MyMessageAdapter extends BaseQuickAdapter<MyMessage, BaseViewHolder> {

    public MyMessageAdapter(List<MyMessage> data) {
        super(R.layout.item_my_message_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessage item) {
        convertMessage(helper, item);
    }

    protected void convertMessage(BaseViewHolder helper, MyMessage message) {
        View redRemind = helper.getView(R.id.view_red_remind);
        // Both branches set the visibility because rows are recycled. Setting it in only one
        // branch would carry the dot state of the message the row showed before.
        if (message.isRead()) {
            redRemind.setVisibility(View.GONE);
        } else {
            redRemind.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_message_title, message.getTitle());
        // The same createdTime, read as epoch milliseconds, feeds both a day-only time field and a
        // minute-precision date field.
        helper.setText(R.id.tv_message_time, DateUtils.format("yyyy-MM-dd", new Date(message.getCreatedTime())));
        helper.setText(R.id.tv_message_content, message.getContent());
        helper.setText(R.id.tv_message_date, DateUtils.format("yyyy-MM-dd HH:mm", new Date(message.getCreatedTime())));
        helper.setText(R.id.tv_action, message.getTypeName());
    }
}
