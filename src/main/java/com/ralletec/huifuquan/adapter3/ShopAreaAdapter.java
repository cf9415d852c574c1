/*
 * Lists shop areas in the merchant category row layout, highlights one selected row by its text
 * color, and can strip the compound drawables from the row text. The caller stores the selected
 * index through setSelectedPosition, and each bind compares it to the holder's layout position.
 * The list must therefore be refreshed after a change for the colors to update.
 */
package com.ralletec.huifuquan.adapter3;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.merchant.ShopArea;

import java.util.List;

public class ShopAreaAdapter extends BaseQuickAdapter<ShopArea,BaseViewHolder> {

    private boolean removeDrawables = false;

    public ShopAreaAdapter(List<ShopArea> data) {
        super(R.layout.item_merchant_category,data);
    }

    public ShopAreaAdapter(List<ShopArea> data,boolean removeDrawables) {
        super(R.layout.item_merchant_category,data);
        this.removeDrawables = removeDrawables;
    }

    /**
     * -1 means no row is selected, so every row uses the default dark color.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopArea category) {
        bindItem(holder,category);
    }

    protected void bindItem(BaseViewHolder holder, ShopArea category){
        holder.setText(R.id.tv_category,category.getName());
        TextView categoryView = (TextView)holder.getView(R.id.tv_category);
        if (removeDrawables){
            // Clears all four compound drawables. When the flag is false they are left as the
            // layout set them.
            categoryView.setCompoundDrawables(null,null,null,null);
        }
        // The else branch resets the color on every bind, so a recycled row that was once
        // highlighted returns to the default color.
        if (selectedPosition!=-1 && holder.getLayoutPosition()==selectedPosition){
            categoryView.setTextColor(Color.parseColor("#0ab892"));
        }else {
            categoryView.setTextColor(Color.parseColor("#1e1e1e"));
        }
    }
}
