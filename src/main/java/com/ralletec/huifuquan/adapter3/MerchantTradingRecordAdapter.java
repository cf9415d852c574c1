/*
 * Binds each merchant trading record to a row, showing the pay time as a date, a weekday and an
 * HH:mm time, the amount as an incoming sum, and a description built from the consumer's nickname.
 */
package com.ralletec.huifuquan.adapter3;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.merchant.MerchantTradingRecord;
import com.ralletec.huifuquan.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class MerchantTradingRecordAdapter extends BaseQuickAdapter<MerchantTradingRecord, BaseViewHolder> {


    public MerchantTradingRecordAdapter(List<MerchantTradingRecord> datas) {
        super(R.layout.item_merchant_trading_record,datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, MerchantTradingRecord tradingRecord) {
        bindItem(holder,tradingRecord);
    }

    protected void bindItem(BaseViewHolder holder,MerchantTradingRecord tradingRecord){
        holder.setText(R.id.tv_ymd, DateUtils.formatDate("yyyy年MM月dd日",new Date(tradingRecord.getPayTime())));
        holder.setText(R.id.tv_day_of_week,DateUtils.getDayOfWeek(mContext,new Date(tradingRecord.getPayTime())));
        holder.setText(R.id.tv_time,DateUtils.formatDate("HH:mm",new Date(tradingRecord.getPayTime())));
        // Every amount gets a plus and a space, and doubleValue drops trailing zeros, so 12.50
        // shows as + 12.5.
        holder.setText(R.id.tv_amount,"+ "+ tradingRecord.getAmount().doubleValue());
        // The nickname is joined by string concatenation, so a null nickname prints as the word
        // null.
        holder.setText(R.id.tv_desc,"门店收款来自于"+tradingRecord.getConsumerNickname());
    }

}
