/*
 * Binds each Shop to a home shop row. Each row gets a cover image through GlideImageLoader, with a
 * gray placeholder and an error icon, plus the recommendation reason, the name, a distance label,
 * up to three tag views and a star rating. Rows are recycled by BaseQuickAdapter, so each tag
 * branch below sets the visibility of all three tag views. That way no tag state carries over from
 * the shop previously shown in the row.
 */
package com.ralletec.huifuquan.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.view.StarIndicatorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeShopAdapter extends BaseQuickAdapter<Shop, BaseViewHolder> {

    public HomeShopAdapter(List<Shop> shops) {
        super(R.layout.item_home_shop, shops);
    }

    @Override
    protected void convert(BaseViewHolder helper, Shop item) {
        convertShop(helper, item);
    }

    protected void convertShop(BaseViewHolder helper, Shop shop) {
        ImageView imageView = helper.getView(R.id.iv_shop_picture);
        GlideImageLoader.getInstance().loadImage(mContext, imageView, shop.getImg(), R.color.bg_gray, R.mipmap.ic_image_error);
        helper.setText(R.id.tv_short_desc, shop.getRcdReason());
        helper.setText(R.id.tv_shop_name, shop.getName());
        float distance = shop.getDist();
        String distanceStr;
        // Below 1000 the raw float is printed in the metres format, so 350.0 gives "350.0". From
        // 1000 up it is divided by 1000 and kept to at most one decimal in the kilometre format,
        // so 2345 gives "2.3" and 3000 gives "3".
        if (distance < 1000) {
            distanceStr = String.format(mContext.getString(R.string.format_distance_m), String.valueOf(distance));
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.#"); //保留一位小数
            distanceStr = String.format(mContext.getString(R.string.format_distance_km), decimalFormat.format(distance / 1000));
        }
        helper.setText(R.id.tv_distance, distanceStr);
        ArrayList<String> tags = shop.getTags();
        // A null tag list and an empty one are treated alike: all three tag views are hidden.
        if (tags == null || tags.isEmpty()) {
            helper.setVisible(R.id.tv_tag1, false);
            helper.setVisible(R.id.tv_tag2, false);
            helper.setVisible(R.id.tv_tag3, false);
        } else if (tags.size() == 1) {
            helper.setVisible(R.id.tv_tag1, true);
            helper.setVisible(R.id.tv_tag2, false);
            helper.setVisible(R.id.tv_tag3, false);
            helper.setText(R.id.tv_tag1, tags.get(0));
        } else if (tags.size() == 2) {
            helper.setVisible(R.id.tv_tag1, true);
            helper.setVisible(R.id.tv_tag2, true);
            helper.setVisible(R.id.tv_tag3, false);
            helper.setText(R.id.tv_tag1, tags.get(0));
            helper.setText(R.id.tv_tag2, tags.get(1));
        } else {
            helper.setVisible(R.id.tv_tag1, true);
            helper.setVisible(R.id.tv_tag2, true);
            helper.setVisible(R.id.tv_tag3, true);
            helper.setText(R.id.tv_tag1, tags.get(0));
            helper.setText(R.id.tv_tag2, tags.get(1));
            helper.setText(R.id.tv_tag3, tags.get(2));
        }
        StarIndicatorView starIndicatorView = helper.getView(R.id.siv);
        starIndicatorView.setStars(shop.getScore());
    }
}
