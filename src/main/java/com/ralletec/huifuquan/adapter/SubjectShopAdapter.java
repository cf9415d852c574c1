/*
 * Lists subject shops, with each row showing a cover image loaded without cache, a title and a
 * content text, and opening a web page when tapped. The list starts empty and setShops replaces it
 * wholesale, without notifying the view, so the caller has to refresh it afterwards. getView
 * recycles rows through a SubjectShopViewHolder tag and installs a new click listener on each
 * bind. That listener builds a WebViewInfo from the tapped shop and starts WebActivity with the
 * shop's URL.
 */
package com.ralletec.huifuquan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.bean.main.SubjectShop;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import java.util.ArrayList;

public class SubjectShopAdapter extends BaseAdapter {
    /**
     * Scratch space for the holder of the row being bound in getView. It is reassigned on every
     * call and means nothing between calls.
     */
    private SubjectShopViewHolder holder;
    private ArrayList<SubjectShop> shops;
    private Activity activity;

    public SubjectShopAdapter(Activity activity) {
        shops = new ArrayList<SubjectShop>();
        this.activity = activity;
    }

    public void setShops(ArrayList<SubjectShop> shops) {
        // A null list makes getCount report zero rows.
        this.shops = shops;
    }

    @Override
    public int getCount() {
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new SubjectShopViewHolder();
            // Inflating with a null parent leaves the layout_* attributes on the row's root
            // unapplied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_home_recommend_shop, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_shop_avatar);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (SubjectShopViewHolder) convertView.getTag();
        }
        GlideImageLoader.getInstance().loadImageWithoutCache(activity, holder.imageView, shops.get(position).getCoverImg(), R.color.bg_gray, R.mipmap.ic_image_error);
        holder.titleView.setText(shops.get(position).getTitle());
        holder.contentView.setText(shops.get(position).getContent());

        // A new listener is set on every bind, so a recycled row always opens the shop at its
        // current position. The position parameter is final so that the anonymous listener can
        // capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to the GrowingIO VdsAgent hook before the handler's own
                // work runs.
                VdsAgent.onClick(this, v);
                // The shop is read from the list at tap time, not at bind time, so a list swapped
                // in by setShops in between is the one consulted.
                SubjectShop shop = shops.get(position);
                WebViewInfo info = new WebViewInfo();
                info.setTitle(shop.getTitle());
                info.setContent(shop.getContent());
                info.setLogoUrl(shop.getCoverImg());
                WebActivity.start(activity, info, shop.getUrl());
            }
        });
        return convertView;
    }

    class SubjectShopViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView contentView;
    }
}
