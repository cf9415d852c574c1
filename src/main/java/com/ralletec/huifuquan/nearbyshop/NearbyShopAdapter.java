/*
 * Binds each NearbyMerchant to a shop row: cover image, name, address, star score, category and
 * distance label, plus a prize icon when the merchant runs an activity. Each row gets two
 * listeners that act on the merchant captured at bind time. The GPS label starts map navigation,
 * and the whole row opens the shop details screen.
 */
package com.ralletec.huifuquan.nearbyshop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.nearby.NearbyMerchant;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.MapNavigator;
import com.ralletec.huifuquan.view.StarBar;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 附近的商家适配器
 */
public class NearbyShopAdapter extends BaseQuickAdapter<NearbyMerchant, BaseViewHolder> {
    private static final int VIEW_TYPE_ONE = 0;
    private static final int VIEW_TYPE_TWO = 1;


    public NearbyShopAdapter(List<NearbyMerchant> data) {
        super(R.layout.item_nearby_shoplist, data);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Delegates unchanged to the base adapter, so every row uses the single layout passed to
        // the constructor.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NearbyMerchant merchant) {
        ImageView imageView = helper.getView(R.id.iv_shop_img);
        ImageView prizeIcon = helper.getView(R.id.iv_prize);
        TextView gps = helper.getView(R.id.tv_gps);
        GlideImageLoader.getInstance().loadMediumTransformedImage(mContext, imageView, merchant.getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
        helper.setText(R.id.tv_shop_name, merchant.getName());
        helper.setText(R.id.tv_shop_address, merchant.getAddress());
        StarBar starBar = helper.getView(R.id.starBar);
        starBar.setStarMark(merchant.getScore());
        // Both branches set visibility, because recycled rows would otherwise keep the previous
        // merchant's icon state.
        if (merchant.getIsActivity() == 1) {
            prizeIcon.setVisibility(View.VISIBLE);
        } else {
            prizeIcon.setVisibility(View.GONE);

        }
        final double distance = merchant.getDistance();
        // A distance of zero or less hides the label, but the text below is still computed and
        // set.
        helper.setVisible(R.id.tv_shop_distance, distance > 0 ? true : false);
        String distanceStr = null;
        // Below 1000 the raw value is shown in metres, so 350.0 becomes "350.0". From 1000 up it
        // is divided by 1000 and formatted with at most one decimal, so 2345 gives "2.3" and 2000
        // gives "2".
        if (distance < 1000) {
            distanceStr = String.format(mContext.getString(R.string.format_distance_m), String.valueOf(distance));
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            distanceStr = String.format(mContext.getString(R.string.format_distance_km), String.valueOf(decimalFormat.format(distance / 1000)));
        }
        helper.setText(R.id.tv_shop_distance, distanceStr);
        helper.setText(R.id.tv_type, merchant.getBizCategoryName());

        gps.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (merchant != null) {
                    // Longitude is passed before latitude, followed by the shop name.
                    MapNavigator.navigate(mContext, merchant.getLng(), merchant.getLat(), merchant.getName());
                }
            }
        });

        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Details are opened with the merchant's name and id from the row bound here.
                ShopDetailsActivity.start3(mContext, merchant.getName(), merchant.getId());
            }
        });
    }


}
