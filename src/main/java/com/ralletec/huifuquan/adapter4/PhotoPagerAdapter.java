/*
 * Pages through image addresses in a ViewPager, building one full-screen ImageView per page when
 * the pager asks for it and removing it when the pager drops that page. The ImageView itself is
 * the page's key object, which isViewFromObject matches by identity.
 */
package com.ralletec.huifuquan.adapter4;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import java.util.ArrayList;

/**
 * One full-screen page per image of the photo viewer.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> images;

    public PhotoPagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER scales the whole image into the page while keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideImageLoader.getInstance().loadLargeImage(context, imageView, images.get(position),
                R.color.bg_gray, R.mipmap.ic_image_error);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returned the ImageView as the key object, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
