/*
 * Shows consumption-credit records in the common earnings row layout. The slot other earnings
 * adapters use for money holds the record's integral value instead, together with the record's
 * image, description and creation time. convert only passes to bindRecord, and no state is held
 * across rows.
 */
package com.ralletec.huifuquan.adapter.earnings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.ConsumptionCreditRecord;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class ConsumptionCreditRecordAdapter extends BaseQuickAdapter<ConsumptionCreditRecord,
        BaseViewHolder> {

    public ConsumptionCreditRecordAdapter(List<ConsumptionCreditRecord> data) {
        super(R.layout.item_common_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumptionCreditRecord item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder, ConsumptionCreditRecord record) {
        CircleImageView img = holder.getView(R.id.civ_earnings_img);
        // The default avatar stands in both while the record image loads and when it fails.
        GlideImageLoader.getInstance().loadTransformedImage(mContext, img, record.getImg(),
                R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
        holder.setText(R.id.tv_earnings_desc, record.getDesc());
        // The integral is written into the amount view unformatted, so this list shows points
        // where sibling lists show money.
        holder.setText(R.id.tv_earnings_amount, String.valueOf(record.getIntegral()));
        // createdTime is taken as epoch milliseconds and printed to the second in the device's
        // time zone.
        holder.setText(R.id.tv_earnings_date, DateUtils.format("yyyy-MM-dd HH:mm:ss",
                new Date(record.getCreatedTime())));
    }

}
