/*
 * Binds each Bank to an item_pick_bank row. The list library calls convert for every bound row,
 * and convert hands the work to convertBank.
 */
package com.ralletec.huifuquan.adapter.withdraw;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.withdraw.Bank;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import java.util.List;

public class BankPickAdapter extends BaseQuickAdapter<Bank,BaseViewHolder> {

    public BankPickAdapter(List<Bank> data) {
        super(R.layout.item_pick_bank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bank item) {
        convertBank(helper,item);
    }

    /**
     * Protected, so a subclass can override or call it. The gray color is both the placeholder and
     * the failure image, so a row whose logo fails to load stays gray.
     */
    protected void convertBank(BaseViewHolder helper, Bank item){
        ImageView bankImage = helper.getView(R.id.iv);
        GlideImageLoader.getInstance().loadImage(mContext, bankImage, item.getImg(), R.color.bg_gray, R.color.bg_gray);
        helper.setText(R.id.tv_bank_name,item.getBankName());
    }
}
