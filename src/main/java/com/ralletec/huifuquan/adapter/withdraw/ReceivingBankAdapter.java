/*
 * Renders each WithdrawAccount as a receiving-account row that switches between two panels: an
 * empty-bank panel for accounts flagged unbound, and a card panel otherwise. convert delegates to
 * convertAccount, which sets both panels' visibility on every bind because recycled rows keep the
 * visibility an earlier item left.
 */
package com.ralletec.huifuquan.adapter.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import java.util.List;

public class ReceivingBankAdapter extends BaseQuickAdapter<WithdrawAccount,BaseViewHolder> {

    public ReceivingBankAdapter(List<WithdrawAccount> data) {
        super(R.layout.item_receiving_bank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawAccount item) {
        convertAccount(helper,item);
    }

    protected void convertAccount(BaseViewHolder helper, WithdrawAccount item){
        LinearLayout llBankMsg = helper.getView(R.id.lay_bank);
        LinearLayout llBankEmpty = helper.getView(R.id.lay_empty_bank);

        // For an unbound account only the role name is set. The card fields are left untouched
        // because their panel is hidden.
        if(item!=null&&item.isUnBind()){
            llBankMsg.setVisibility(View.GONE);

            llBankEmpty.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_member_role,item.getRoleNName());
        }else {
            llBankMsg.setVisibility(View.VISIBLE);

            llBankEmpty.setVisibility(View.GONE);
            ImageView bankImage = helper.getView(R.id.iv_bank_image);
            GlideImageLoader.getInstance().loadImage(mContext, bankImage, item.getImg(), R.color.bg_gray, R.color.bg_gray);

            helper.setText(R.id.tv_bank_name,item.getBankName());
            // The card number goes between fixed prefix and suffix text exactly as the getter
            // returns it, with no masking or trimming here.
            helper.setText(R.id.tv_bank_no,"尾号"+item.getBankCardNo()+"储蓄卡");

            // Both labels start empty, so a role id other than 11, 21, 31, 32 or 33 shows blank
            // type and changeability text instead of text left from the row's previous item.
            String typeStr = "";
            String changeAble = "";
            switch (item.getRoleId()){
                case 11:
                    typeStr = "优享会员";
                    changeAble = "可更改银行卡";
                    break;
                case 21:
                    typeStr = "门店收款";
                    changeAble = "不可更改";
                    break;
                case 31:
                    typeStr = "城市合伙人收款";
                    changeAble = "不可更改";
                    break;
                case 32:
                    typeStr = "城市发起人收款";
                    changeAble = "不可更改";
                    break;
                case 33:
                    typeStr = "推广经理";
                    changeAble = "可更改银行卡";
                    break;
            }

            helper.setText(R.id.tv_card_type,typeStr);
            helper.setText(R.id.tv_card_changeable,changeAble);
        }

    }
}
