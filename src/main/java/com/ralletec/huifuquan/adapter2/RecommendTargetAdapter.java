/*
 * Shows progress toward two upgrade targets per city: number of shops and total amount. Each row
 * gets two progress bars and one checkmark per target, which appears once that target is reached.
 * Texts show current over required values. All values come straight from the MyRecommendShopTarget
 * item, and nothing is kept between binds.
 */
package com.ralletec.huifuquan.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.MyRecommendShopTarget;

import java.text.DecimalFormat;
import java.util.List;

public class RecommendTargetAdapter extends BaseQuickAdapter<MyRecommendShopTarget, BaseViewHolder> {

    public RecommendTargetAdapter(List data) {
        super(R.layout.item_my_recommend_shop_target, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MyRecommendShopTarget item) {
        ProgressBar pbAmount = viewHolder.getView(R.id.pb_amount);
        ProgressBar pbTurnover = viewHolder.getView(R.id.pb_turnover);
        ImageView ivTarget1 = viewHolder.getView(R.id.iv_target_1);
        ImageView ivTarget2 = viewHolder.getView(R.id.iv_target_2);

        // A target counts as reached when the current value equals or exceeds it. INVISIBLE keeps
        // the checkmark's space, so the layout does not shift.
        if (item.getShopCount() < item.getUpgradeShopCount()) {
            ivTarget1.setVisibility(View.INVISIBLE);
        } else {
            ivTarget1.setVisibility(View.VISIBLE);
        }
        if (item.getTotalAmount() < item.getUpgradeAmount()) {
            ivTarget2.setVisibility(View.INVISIBLE);
        } else {
            ivTarget2.setVisibility(View.VISIBLE);
        }
        // The bar named pb_amount tracks shop count; e.g. 3 of 5 shops fills it to 60%.
        pbAmount.setMax(item.getUpgradeShopCount());
        pbAmount.setProgress(item.getShopCount());
        double maxTurnover = item.getUpgradeAmount();
        double targetTurnover = item.getTotalAmount();

        // ProgressBar takes ints, so amounts are truncated: 2500.9 of 10000.0 becomes 2500 of
        // 10000.
        pbTurnover.setMax((int) maxTurnover);
        pbTurnover.setProgress((int) targetTurnover);
        viewHolder.setText(R.id.tv_city_name, item.getCityName());
        viewHolder.setText(R.id.tv_amount, String.format(mContext.getString(R.string.format_target_shop_amount),
                String.valueOf(item.getShopCount()), String.valueOf(item.getUpgradeShopCount())));
        DecimalFormat df = new DecimalFormat("#.#");
        // Both amounts are divided by 10000 and printed with at most one decimal, e.g. 25000 shows
        // as 2.5 and 100000 as 10.
        viewHolder.setText(R.id.tv_turnover, String.format(mContext.getString(R.string.format_target_turnover),
                String.valueOf(df.format(targetTurnover / 10000.0)), String.valueOf(df.format(maxTurnover / 10000.0))));
    }

}
