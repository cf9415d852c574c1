/*
 * Shows each merchant category's name in the tv_category text of a category row; convert, called
 * by BaseQuickAdapter for each item, delegates to bindItem.
 */
package com.ralletec.huifuquan.adapter3;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.merchant.MerchantCategory;

import java.util.List;

public class MerchantCategoryAdapter extends BaseQuickAdapter<MerchantCategory,BaseViewHolder> {


    public MerchantCategoryAdapter(List<MerchantCategory> data) {
        super(R.layout.item_merchant_category,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MerchantCategory category) {
        bindItem(holder,category);
    }

    protected void bindItem(BaseViewHolder holder,MerchantCategory category){

        // ShopAreaAdapter reuses this same layout and text id.
        holder.setText(R.id.tv_category,category.getName());
    }
}
