/*
 * Shows the places a map POI search returned, one item_poi_info row per place with its name and
 * address.
 */
package com.ralletec.huifuquan.adapter.map;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;

import java.util.List;

/**
 * The places a POI search found: name and address, one row each.
 */
public class PoiInfoAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public PoiInfoAdapter(List<PoiInfo> data) {
        super(R.layout.item_poi_info, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiInfo poiInfo) {
        // PoiInfo exposes name and address as public fields, so they are read directly on each
        // bind.
        holder.setText(R.id.tv_poi_name, poiInfo.name);
        holder.setText(R.id.tv_poi_address, poiInfo.address);
    }
}
