/*
 * Lists HFC transfer records, one row each with the time to the minute, the amount and the other
 * member's nickname and phone.
 */
package com.ralletec.huifuquan.adapter.hfc;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.hfc.HFCTrferRecord;
import com.ralletec.huifuquan.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * HFC 转入/转出记录: date, HFC count and the other member, under the headings the tab sets.
 */
public class HFCTrferRecordAdapter extends BaseQuickAdapter<HFCTrferRecord, BaseViewHolder> {

    public HFCTrferRecordAdapter(List<HFCTrferRecord> data) {
        super(R.layout.item_hfc_trfer_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HFCTrferRecord item) {
        // createdTime is taken as epoch milliseconds and shown to the minute only.
        helper.setText(R.id.tv_date, DateUtils.format("yyyy-MM-dd HH:mm", new Date(item.getCreatedTime())));
        // The amount is printed as the plain number, with no plus sign added as the HFC detail
        // rows do.
        helper.setText(R.id.tv_amount, String.valueOf(item.getAmount()));
        // Nickname and phone go on two lines; by Java string concatenation a null value prints as
        // "null".
        helper.setText(R.id.tv_name, item.getNickName() + "\n" + item.getPhone());
    }
}
