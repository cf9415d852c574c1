/*
 * Shows a list of image paths as an endlessly looping ViewPager. getCount reports
 * Integer.MAX_VALUE pages, and toRealPosition folds each page index onto the list with a modulo.
 * startUpdate moves the pager off the first or last page to a matching page in the middle. Tapping
 * a page opens PhotoViewerActivity at the folded index.
 */
package com.ralletec.huifuquan.imagepager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.activity.PhotoViewerActivity;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imagePaths = new ArrayList<>();

    public PhotoPagerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    /**
     * PagerAdapter只缓存三张要显示的图片，如果滑动的图片超出了缓存的图片，
     * 会调用这个方法将图片销毁
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 当要显示的图片可以进行缓存时，会调用这个方法进行显示图片的初始化，
     * 我们将要显示的ImageView加入到ViewGroup中，然后作为返回值返回即可
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.img, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // With three images, page 1073741824 folds to index 1.
        final int realPosition=toRealPosition(position);
        try {
            // An empty list still gives a real count of 1, so get(0) throws here and the catch
            // leaves the page without an image.
            GlideImageLoader.getInstance().loadLargeImage(context, imageView, imagePaths.get(realPosition), R.color.bg_gray, R.mipmap.ic_image_error);
        } catch (Exception e) {

        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (imagePaths.size() > 0) {
                    PhotoViewerActivity.start(context, imagePaths, realPosition);
                }
            }
        });
        container.addView(view);
        return view;
    }

    /**
     * 返回一个很大的数字，使ViewPager可以无限循环滑动
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * 当前位置处于首尾时，跳回中间的对应位置
     */
    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        try {
            int position = ((ViewPager) container).getCurrentItem();
            // Page 0 maps to the start of a middle cycle, and the last page maps to the index just
            // before it.
            if (position == 0) {
                position = getStartPosition();
            } else if (position == getCount() - 1) {
                position = getEndPosition();
            }
            ((ViewPager) container).setCurrentItem(position, false);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 返回真实要显示的图片的总数
     */
    public int getRealCount() {
        // Returns 1 for a null or empty list, so the modulo and the divisions below never divide
        // by zero.
        return imagePaths == null || imagePaths.size() == 0 ? 1 : imagePaths.size();
    }

    /**
     * 将position转为真实position
     */
    private int toRealPosition(int position) {
        return position % getRealCount();
    }

    /**
     * 获取最开始显示的总数量的position
     */
    private int getStartPosition() {
        // Picks a middle multiple of the real count, so it folds to index 0. With three images,
        // 2147483647 / 3 = 715827882, halved is 357913941, and times 3 gives 1073741823.
        return (Integer.MAX_VALUE) / getRealCount() / 2 * getRealCount();
    }

    /**
     * 获取总数量末尾显示的position
     */
    private int getEndPosition() {
        // One below the start position, so it folds to the last image; with three images,
        // 1073741822 % 3 = 2.
        return (Integer.MAX_VALUE) / getRealCount() / 2 * getRealCount() - 1;
    }

}
