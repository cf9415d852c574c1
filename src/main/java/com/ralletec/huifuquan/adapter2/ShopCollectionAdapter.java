/*
 * Binds each collected shop to an item_my_collected_shop row: picture, name, star score and
 * average spend per person.
 */
package com.ralletec.huifuquan.adapter2;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.view.StarIndicatorView;

import java.text.DecimalFormat;
import java.util.List;

public class ShopCollectionAdapter extends BaseQuickAdapter<Shop, BaseViewHolder> {

    public ShopCollectionAdapter(List data) {
        super(R.layout.item_my_collected_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Shop item) {
        ImageView shopPictureIv = viewHolder.getView(R.id.iv_shop_picture);
        // Log rejects a null message, so a shop without an image must not crash here
        Log.e("img",String.valueOf(item.getImg()));
        GlideImageLoader.getInstance().loadTransformedImage(mContext, shopPictureIv, item.getImg(), R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
        viewHolder.setText(R.id.tv_shop_name, item.getName());
        StarIndicatorView starsSiv = viewHolder.getView(R.id.siv);
        // The score is handed to StarIndicatorView unchanged, and that view decides how it maps to
        // stars.
        starsSiv.setStars(item.getScore());
        double consumptionPerPerson = item.getAvg();
        // The pattern #.# keeps at most one decimal and drops a trailing zero, e.g. 58.0 shows as
        // 58 and 58.46 as 58.5.
        DecimalFormat df = new DecimalFormat("#.#");
        viewHolder.setText(R.id.tv_consumption_per_person, String.format(mContext.getString(R.string.format_consumption_per_person), df.format(consumptionPerPerson)));
    }

}
