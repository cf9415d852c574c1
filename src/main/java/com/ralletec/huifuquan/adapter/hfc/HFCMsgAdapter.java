/*
 * Lists the member's HFC changes, one row each with the description, the creation time and the
 * signed amount.
 */
package com.ralletec.huifuquan.adapter.hfc;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.hfc.HFCMsg;
import com.ralletec.huifuquan.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * HFC 明细: what each change was for, its date and the HFC count.
 */
public class HFCMsgAdapter extends BaseQuickAdapter<HFCMsg, BaseViewHolder> {

    public HFCMsgAdapter(List<HFCMsg> data) {
        super(R.layout.item_hfc_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HFCMsg item) {
        helper.setText(R.id.tv_desc, item.getDesc());
        // createdTime is taken as epoch milliseconds and shown to the second.
        helper.setText(R.id.tv_date, DateUtils.format("yyyy-MM-dd HH:mm:ss", new Date(item.getCreatedTime())));
        // Only positive amounts get an added plus: 5 shows "+5", while -3 and 0 show "-3" and "0"
        // from the number itself.
        helper.setText(R.id.tv_amount, (item.getAmount() > 0 ? "+" : "") + item.getAmount());
    }
}
