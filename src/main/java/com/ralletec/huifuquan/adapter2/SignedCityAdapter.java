/*
 * Shows each CASignedCity as an item_cp_signed_city row with only its city name.
 */
package com.ralletec.huifuquan.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.me.CASignedCity;

import java.util.List;

public class SignedCityAdapter extends BaseQuickAdapter<CASignedCity, BaseViewHolder> {

    public SignedCityAdapter(List data) {
        // Shares the layout of CPSignedCityAdapter; only the item type differs.
        super(R.layout.item_cp_signed_city, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CASignedCity item) {
        viewHolder.setText(R.id.tv_city_name, item.getCityName());
    }

}
