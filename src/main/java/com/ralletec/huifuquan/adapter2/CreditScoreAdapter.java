/*
 * Binds each credit score entry to the shared trading-record row, showing its creation time as a
 * date, a weekday and a clock time, and its integral as a signed, colored amount.
 */
package com.ralletec.huifuquan.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.me.TRCreditScore;
import com.ralletec.huifuquan.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class CreditScoreAdapter extends BaseQuickAdapter<TRCreditScore,BaseViewHolder> {


    public CreditScoreAdapter(List<TRCreditScore> data){
        super(R.layout.item_trading_record,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TRCreditScore creditScore) {
        bindItem(holder,creditScore);
    }
    protected void bindItem(BaseViewHolder holder, TRCreditScore creditScore){
        // The creation time is read as epoch milliseconds and turned into a Date separately for
        // each of the three time fields.
        holder.setText(R.id.tv_ymd, DateUtils.formatDate("yyyy年MM月dd日",new Date(creditScore.getCreatedTime())));
        holder.setText(R.id.tv_day_of_week,DateUtils.getDayOfWeek(mContext,new Date(creditScore.getCreatedTime())));
        holder.setText(R.id.tv_time,DateUtils.formatDate("HH:mm",new Date(creditScore.getCreatedTime())));
        // Negative values already carry their minus sign, so only zero and positive values get a
        // plus: -5 shows as -5, 5 as +5 and 0 as +0.
        holder.setText(R.id.tv_amount,creditScore.getIntegral()<0?String.valueOf(creditScore.getIntegral()):"+"+ creditScore.getIntegral());
        // The color follows the same sign test, with the theme font color for negative amounts and
        // pink for the rest.
        holder.setTextColor(R.id.tv_amount,creditScore.getIntegral()<0?mContext.getResources().getColor(R.color.theme_color_font):mContext.getResources().getColor(R.color.pink));
        holder.setText(R.id.tv_desc,creditScore.getDesc());
    }

}
