/*
 * Binds each TransferAccountRecord to one row of a transfer list. convert passes every row to
 * convertRecord, which fills in the avatar, nickname, phone, amount and creation time.
 * getTypeLabel separately maps a numeric type to a display label.
 */
package com.ralletec.huifuquan.accountlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.transfseraccount.TransferAccountRecord;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * 转账Adapter
 */

public class TransferAccountAdapter extends BaseQuickAdapter<TransferAccountRecord, BaseViewHolder> {

    public TransferAccountAdapter(List<TransferAccountRecord> data) {
        super(R.layout.item_transfer_account_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TransferAccountRecord item) {
        convertRecord(helper, item);
    }


    /**
     * 账户记录列表
     */
    protected void convertRecord(BaseViewHolder helper, TransferAccountRecord item) {
        CircleImageView ivImg = helper.getView(R.id.civ_img);
        // Gray is used both while the avatar loads and when it fails, so an empty or broken URL
        // still leaves a gray circle.
        GlideImageLoader.getInstance().loadTransformedImage(mContext, ivImg, item.getHeadPortrait(), R.color.bg_gray, R.color.bg_gray);
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_phone, item.getPhone());
        helper.setText(R.id.tv_amount, item.getAmount() + "");
        // createdTime is passed to Date(long), so it is read as milliseconds since the epoch and
        // shown to the second on a 24-hour clock.
        helper.setText(R.id.tv_date, DateUtils.format("yyyy-MM-dd HH:mm:ss", new Date(item.getCreatedTime())));
    }

    /**
     * 获取类型标签
     *
     * @param type 类型
     */
    public String getTypeLabel(int type) {
        // Any type other than 1 or 2 falls through the switch and keeps this placeholder.
        String label = " - - - ";
        switch (type) {
            case 1:
                label = "转账";
                break;
            case 2:
                label = "收款";
                break;

        }
        return label;
    }


}
