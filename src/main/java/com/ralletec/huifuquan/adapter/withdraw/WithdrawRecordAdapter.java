/*
 * Shows withdrawal records in the shared item_common_list row. convert delegates to convertRecord,
 * which loads the image through the transformed loader into a circular view, prefixes the status
 * label from getStatusText and formats the creation time.
 */
package com.ralletec.huifuquan.adapter.withdraw;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.withdraw.WithdrawRecord;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecord,BaseViewHolder> {

    public WithdrawRecordAdapter(List<WithdrawRecord> data) {
        super(R.layout.item_common_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecord item) {
        convertRecord(helper,item);
    }

    protected void convertRecord(BaseViewHolder helper, WithdrawRecord item){
        CircleImageView shopImage = helper.getView(R.id.civ_earnings_img);
        GlideImageLoader.getInstance().loadTransformedImage(mContext, shopImage, item.getImg(), R.color.bg_gray, R.color.bg_gray);

        helper.setText(R.id.tv_earnings_desc,"提现状态："+ getStatusText(item.getStatus()));
        helper.setText(R.id.tv_earnings_amount,item.getAmount());
        // getCreatedTime is passed to Date as epoch milliseconds, so a value in seconds would
        // render as a time near 1970.
        helper.setText(R.id.tv_earnings_date, DateUtils.format("yyyy-MM-dd HH:mm:ss",new Date(item.getCreatedTime())));
    }

    /**
     * Maps a status code to its label. Codes 0 and 1 give the same in-progress text, and 2 to 4
     * each get their own label. Any other value, including negatives, falls to the dashed
     * placeholder.
     */
    public String getStatusText(int status){
        String statusText = "";
        switch (status){
            case 0:statusText = "处理中";break;
            case 1:statusText = "处理中";break;
            case 2:statusText = "处理成功";break;
            case 3:statusText = "处理失败";break;
            case 4:statusText = "提现退回";break;
            default:statusText = " - - - ";
        }
        return statusText;
    }
}
