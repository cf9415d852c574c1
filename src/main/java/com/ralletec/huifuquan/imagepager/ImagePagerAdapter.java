/*
 * Pages through a list of image URLs with one inflated image view per position, loading each image
 * without cache. ViewPager creates and removes pages through instantiateItem and destroyItem.
 * Pages are matched to their keys by identity, because each page view is its own key.
 */
package com.ralletec.huifuquan.imagepager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUrls = new ArrayList<>();

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.img, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        try {
            // Any failure while loading is swallowed, so the page is still added with whatever the
            // image view shows.
            GlideImageLoader.getInstance().loadImageWithoutCache(context, imageView, imageUrls.get(position), R.color.bg_gray, R.mipmap.ic_image_error);
        } catch (Exception e) {

        }


        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

}
