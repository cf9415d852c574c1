/*
 * Pages through a list of image URLs in a ViewPager and appends one extra trailing page, a
 * SwipeToViewMoreView, after the last image. instantiateItem builds either kind of view on demand,
 * adds it to the container and records it in views. destroyItem takes it back out of both.
 * isViewFromObject relies on each page object being the view itself.
 */
package com.ralletec.huifuquan.adapter3;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralletec.huifuquan.view.SwipeToViewMoreView;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter
{

	private ArrayList<String> imageUrls;
	private Context context;
	/**
	 * This holds every page currently instantiated, including the trailing see-more page.
	 */
	private List<View> views;

	// 数据源为集合
	public ImagePagerAdapter(Context context, ArrayList<String> list_path) {
		this.context   = context;
		this.imageUrls = list_path;
		views = new ArrayList<>();
	}

	// 关闭页面方法
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		views.remove(object);
	}

	// 初始化view和数据
	@Override
	public Object instantiateItem(ViewGroup container, int position)
    {
		View view;
		// A position equal to the URL count is the extra page that getCount adds. With 3 URLs,
		// positions 0 to 2 are images and position 3 is the see-more page.
		if (position == imageUrls.size()) {
			SwipeToViewMoreView swipeToViewMoreView = new SwipeToViewMoreView(context);
			view = swipeToViewMoreView;
			// 设置宽高，把view加上
			ViewPager.LayoutParams params = new ViewPager.LayoutParams();
			params.width        = ViewPager.LayoutParams.MATCH_PARENT;
			params.height       = ViewPager.LayoutParams.MATCH_PARENT;
			swipeToViewMoreView.setLayoutParams(params);// 设置宽高
			container.addView(view);// 把view加入到ViewPager中
			views.add(view);// 记录已创建的页面
		} else {
			// 数据源是图片
			ImageView img = new ImageView(context);
			view = img;
			// 设置宽高，把view加上
			ViewPager.LayoutParams params = new ViewPager.LayoutParams();
			params.width        = ViewPager.LayoutParams.MATCH_PARENT;
			params.height       = ViewPager.LayoutParams.MATCH_PARENT;
			img.setLayoutParams(params);
			// FIT_XY stretches each image to fill the whole page, ignoring its aspect ratio.
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			Glide.with(context).load(imageUrls.get(position)).into(img);
			container.addView(img);
			views.add(img);
		}
		return view;
	}

	// 图片数量加上末尾的查看更多页
	@Override
	public int getCount() {
		// The plus one reserves the trailing see-more page, so an empty URL list still yields one
		// page.
		return this.imageUrls.size() + 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
