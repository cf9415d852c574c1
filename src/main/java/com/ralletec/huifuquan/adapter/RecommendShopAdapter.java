/*
 * Binds MainFragmentRecommendShop entries to the new shop list row layout. Each row gets an image
 * from the medium transformed Glide load, the name, the address, score stars, a distance label and
 * the business category name. BaseQuickAdapter calls convert for each row, and convert forwards to
 * convertRecommendShop.
 */
package com.ralletec.huifuquan.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.MainFragmentRecommendShop;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.view.StarBar;

import java.text.DecimalFormat;
import java.util.List;

public class RecommendShopAdapter extends BaseQuickAdapter<MainFragmentRecommendShop, BaseViewHolder> {

    public RecommendShopAdapter(List<MainFragmentRecommendShop> data) {
        super(R.layout.item_new_shoplist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainFragmentRecommendShop item) {
        convertRecommendShop(helper, item);
    }

    private static final int TYPE_SHOP = 0;
    private static final int TYPE_OTHER = 1;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    protected void convertRecommendShop(BaseViewHolder helper, MainFragmentRecommendShop recommendShop) {

        ImageView imageView = helper.getView(R.id.iv_shop_img);
        GlideImageLoader.getInstance().loadMediumTransformedImage(mContext, imageView, recommendShop.getImg(), R.color.bg_gray, R.mipmap.ic_image_error);
        helper.setText(R.id.tv_shop_name, recommendShop.getName());
        helper.setText(R.id.tv_shop_address, recommendShop.getAddress());
        StarBar starBar = helper.getView(R.id.starBar);
        starBar.setStarMark(recommendShop.getScore());
        double distance = recommendShop.getDist();
        // A distance of zero or below hides the label, though its text is still written. Values
        // under 1000 show in the metres format as the raw double, such as "75.0". Larger values
        // are divided by 1000 and passed through DecimalFormat, so 1999 gives "2" because 1.999
        // rounds to 2.0 and the trailing zero is dropped.
        helper.setVisible(R.id.tv_shop_distance, distance > 0);

        String distanceStr;

        if (distance < 1000) {
            distanceStr = String.format(mContext.getString(R.string.format_distance_m), String.valueOf(distance));
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.#"); //保留一位小数
            distanceStr = String.format(mContext.getString(R.string.format_distance_km), decimalFormat.format(distance / 1000));
        }
        helper.setText(R.id.tv_shop_distance, distanceStr);
        helper.setText(R.id.tv_type, recommendShop.getBizCategoryName());
    }

}
