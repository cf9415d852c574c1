/*
 * Fills each home-page recommendation row from item_home_recommend_shop. convert finds the title,
 * content and avatar views on the row and picks their text and image by the item's id alone; no
 * other field of MainFragmentShop is read. View holders are created by the base class unchanged.
 */
package com.ralletec.huifuquan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.bean.home.MainFragmentShop;

import java.util.List;

/**
 * 首页  为你推荐
 *
 */

public class HomeRecommendShopAdapter extends BaseQuickAdapter<MainFragmentShop, BaseViewHolder> {
    private static final String TAG = "CategoryRecyclerViewAda";

    private Context context;
    private List<Shop> shops;

    public HomeRecommendShopAdapter(List<MainFragmentShop> data) {
        super(R.layout.item_home_recommend_shop, data);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates straight to BaseQuickAdapter, which inflates the layout given in the
        // constructor.
        return super.onCreateViewHolder(parent, viewType);
    }

    //绑定数据
    @Override
    protected void convert(BaseViewHolder holder, MainFragmentShop data) {
        View itemView = holder.itemView;
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        ImageView ivShopAvatar = (ImageView) itemView.findViewById(R.id.iv_shop_avatar);
        //先测试这么写
        long shopId = data.getId();
        // Id 20 selects the first fixed title, text and image. Every other id, e.g. 21 or 0, gets
        // the second set, so any two items whose ids are not 20 look the same.
        if (shopId == 20L) {
            tvTitle.setText("午夜小酒馆");
            tvContent.setText("小酌一杯放松自己");
            ivShopAvatar.setImageResource(R.mipmap.test_recommand_1);
        } else {
            tvTitle.setText("麻辣控专场");
            tvContent.setText("尝遍辣味百态");
            ivShopAvatar.setImageResource(R.mipmap.test_recommand_2);
        }

    }

    public static class HomeRecommendShopViewHolder extends RecyclerView.ViewHolder {
        public HomeRecommendShopViewHolder(View itemView) {
            super(itemView);
        }
    }
}
