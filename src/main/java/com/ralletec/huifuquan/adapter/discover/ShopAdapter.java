/*
 * Binds shops to item_home_shop rows: cover image, recommendation reason, name, a distance label,
 * up to three tags and a star rating.
 */
package com.ralletec.huifuquan.adapter.discover;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.view.StarIndicatorView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 发现页热门店铺列表
 */
public class ShopAdapter extends BaseQuickAdapter<Shop, BaseViewHolder> {

    public ShopAdapter(List<Shop> shops) {
        super(R.layout.item_home_shop, shops);
    }

    @Override
    protected void convert(BaseViewHolder helper, Shop shop) {
        ImageView imageView = helper.getView(R.id.iv_shop_picture);
        GlideImageLoader.getInstance().loadImage(mContext, imageView, shop.getImg(), R.color.bg_gray, R.mipmap.ic_image_error);
        helper.setText(R.id.tv_short_desc, shop.getRcdReason());
        helper.setText(R.id.tv_shop_name, shop.getName());
        double distance = shop.getDist();
        // "#.#" keeps at most one decimal and drops a trailing zero: 850.0 shows as "850", and
        // 1500 metres shows as "1.5" km.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        // Distance is in metres; below 1000 it uses the metre format, otherwise it is divided by
        // 1000 and uses the kilometre format.
        if (distance < 1000) {
            helper.setText(R.id.tv_distance, String.format(mContext.getString(R.string.format_distance_m), decimalFormat.format(distance)));
        } else {
            helper.setText(R.id.tv_distance, String.format(mContext.getString(R.string.format_distance_km), decimalFormat.format(distance / 1000)));
        }
        List<String> tags = shop.getTags();
        int[] tagIds = {R.id.tv_tag1, R.id.tv_tag2, R.id.tv_tag3};
        // Each of the three tag views is shown only when the shop has a tag at that index, so a
        // null list or two tags hides the rest and tags past the third are dropped; all three are
        // set on every bind so a reused row keeps no old tags.
        for (int i = 0; i < tagIds.length; i++) {
            boolean shown = tags != null && i < tags.size();
            helper.setVisible(tagIds[i], shown);
            if (shown) {
                helper.setText(tagIds[i], tags.get(i));
            }
        }
        StarIndicatorView starIndicatorView = helper.getView(R.id.siv);
        starIndicatorView.setStars(shop.getScore());
    }
}
