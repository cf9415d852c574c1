/*
 * Binds each consumption record to the same trading-record row used by the credit score list,
 * showing the creation time as a date, a weekday and a clock time, and the money as a signed,
 * colored amount.
 */
package com.ralletec.huifuquan.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.me.TRConsumption;
import com.ralletec.huifuquan.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class TradingRecordAdapter extends BaseQuickAdapter<TRConsumption,BaseViewHolder> {


    public TradingRecordAdapter(List<TRConsumption> data){
        super(R.layout.item_trading_record,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TRConsumption consumption) {
        bindItem(holder,consumption);
    }
    protected void bindItem(BaseViewHolder holder,TRConsumption consumption){
        holder.setText(R.id.tv_ymd, DateUtils.formatDate("yyyy年MM月dd日",new Date(consumption.getCreatedTime())));
        holder.setText(R.id.tv_day_of_week,DateUtils.getDayOfWeek(mContext,new Date(consumption.getCreatedTime())));
        holder.setText(R.id.tv_time,DateUtils.formatDate("HH:mm",new Date(consumption.getCreatedTime())));
        // The sign test uses doubleValue, but the text uses the money object's own string form,
        // with a plus added for zero and positive values: 3 shows as +3 and -3 as -3.
        holder.setText(R.id.tv_amount,consumption.getMoney().doubleValue()<0?String.valueOf(consumption.getMoney()):"+"+ consumption.getMoney());
        // Negative amounts take the theme font color and all others take pink, matching the prefix
        // rule above.
        holder.setTextColor(R.id.tv_amount,consumption.getMoney().doubleValue()<0?mContext.getResources().getColor(R.color.theme_color_font):mContext.getResources().getColor(R.color.pink));
        holder.setText(R.id.tv_desc,consumption.getDesc());
    }

}
