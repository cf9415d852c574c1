/*
 * Shows LocationCity entries as plain rows of the city item layout, with a single row type.
 * BaseQuickAdapter calls convert for each bound row. convert forwards to convertCity, which sets
 * only the city name.
 */
package com.ralletec.huifuquan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.LocationCity;

import java.util.List;

public class LocationCityListAdapter extends BaseQuickAdapter<LocationCity, BaseViewHolder> {

    public LocationCityListAdapter(List<LocationCity> data) {
        super(R.layout.item_location_city_all, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationCity item) {
        convertCity(helper, item);
    }

    protected void convertCity(BaseViewHolder helper, LocationCity city) {
        helper.setText(R.id.tv_city_name, city.getName());
    }
}
