/*
 * Binds MainFragmentShop entries to shop list rows. Each row shows an image from
 * GlideImageLoader's medium transformed load, the name, the address, a star mark from the score, a
 * distance label and the business category name. By default the row uses the new shop list layout.
 * The second constructor takes another layout, but that layout must still contain every view id
 * that convertShop looks up.
 */
package com.ralletec.huifuquan.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.MainFragmentShop;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.view.StarBar;

import java.text.DecimalFormat;
import java.util.List;

public class MainFragmentShopAdapter extends BaseQuickAdapter<MainFragmentShop, BaseViewHolder> {

    public MainFragmentShopAdapter(List<MainFragmentShop> data) {
        super(R.layout.item_new_shoplist, data);
    }

    public MainFragmentShopAdapter(List<MainFragmentShop> data, int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainFragmentShop item) {
        convertShop(helper, item);
    }

    private static final int TYPE_HIDDEN = 0;
    private static final int TYPE_FEATURED = 1;

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_COMPACT = 0;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    protected void convertShop(BaseViewHolder view, MainFragmentShop shop) {


        ImageView imageView = view.getView(R.id.iv_shop_img);
        GlideImageLoader.getInstance().loadMediumTransformedImage(mContext, imageView, shop.getImg(), R.color.bg_gray, R.mipmap.ic_image_error);

        view.setText(R.id.tv_shop_name, shop.getName());
        view.setText(R.id.tv_shop_address, shop.getAddress());
        StarBar starBar = view.getView(R.id.starBar);
        starBar.setStarMark(shop.getScore());
        double distance = shop.getDist();
        // The distance label is hidden when the distance is zero or negative, but its text is
        // still set below. Under 1000 the double is printed as is in the metres format, such as
        // "820.0". From 1000 up, 1250 becomes "1.2" in the kilometre format, because DecimalFormat
        // rounds half to even.
        view.setVisible(R.id.tv_shop_distance, distance > 0);
        String distanceStr;

        if (distance < 1000) {
            distanceStr = String.format(mContext.getString(R.string.format_distance_m), String.valueOf(distance));
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.#"); //保留一位小数
            distanceStr = String.format(mContext.getString(R.string.format_distance_km), decimalFormat.format(distance / 1000));
        }
        view.setText(R.id.tv_shop_distance, distanceStr);
        view.setText(R.id.tv_type, shop.getBizCategoryName());
    }
}
