package com.ralletec.huifuquan.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.view.CircleCropTransformation;
import com.ralletec.huifuquan.view.RoundedCornersTransformation;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Glide图片加载工具类
 */
public class GlideImageLoader {

    /**
     * 中图片宽度
     */
    private int mediumWidth = 300;
    /**
     * 中图片高度
     */
    private int mediumHeight = 180;
    /**
     * 大图片宽度
     */
    private int largeWidth = 600;
    /**
     * 大图片高度
     */
    private int largeHeight = 360;
    /**
     * 裁剪成正方型的边长
     */
    private int squareSize = 180;

    private static GlideImageLoader instance;

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     * @param context   着上下文
     * @param imageView 载体
     * @param url       图片地址
     * @param loadingRes    加载中图片
     * @param errorRes      加载失败图片
     */
    public void loadImage(Context context, ImageView imageView, String url,
                          int loadingRes, int errorRes) {
        try{
            if(url.indexOf("/m/")!=-1){
                url=url.replace("/m/", "/");
            }
        }catch (Exception e){
        }
        Glide.c(context.getApplicationContext())
                .a(url).d(loadingRes).j(errorRes).g().a(imageView);
    }
    /**
     * 加载图片，不使用缓存机制
     * @param context   着上下文
     * @param imageView 载体
     * @param url       图片地址
     * @param loadingRes    加载中图片
     * @param errorRes      加载失败图片
     */
    public void loadImageWithoutCache(Context context, ImageView imageView, String url,
                          int loadingRes, int errorRes) {
        Glide.c(context.getApplicationContext())
                .a(url).d().d(loadingRes).j(errorRes).g().a(imageView);
    }


    /**
     * 根据URL获取缩略图
     * @param c
     * @param view
     * @param url
     * @param loading
     * @param error
     */
    public void loadThumbnail(Context c, ImageView view, String url,int loading,int error){
        Glide.c(c.getApplicationContext())
                .a(url)
                .e(120, 120)
                .d()
                .d(loading).j(error).g()
                .a(view);
    }

    /**
     * 加载图片
     * @param activity   上下文
     * @param imageView 载体
     * @param url       图片地址
     * @param loadingRes    加载中图片
     * @param errorRes      加载失败图片
     */
    public void loadImageForActivity(BaseActivity activity, ImageView imageView, String url,
                          int loadingRes, int errorRes) {
        Glide.c(activity.getApplicationContext())
                .a(url).d(loadingRes).j(errorRes).g().a(imageView);
    }

    /**
     * 加载图片，不使用缓存机制
     * @param activity   上下文
     * @param imageView 载体
     * @param url       图片地址
     * @param loadingRes    加载中图片
     * @param errorRes      加载失败图片
     */
    public void loadImageWithoutCacheForActivity(BaseActivity activity, ImageView imageView, String url,
                          int loadingRes, int errorRes) {
        Glide.a(activity)
                .a(url).d().d(loadingRes).j(errorRes).g().a(imageView);
    }

    /**
     * 加载图片
     * @param baseFragment   BaseFragment实例
     * @param imageView 载体
     * @param url       图片地址
     * @param loadingRes    加载中图片
     * @param errorRes      加载失败图片
     */
    public void loadImageInBaseFragment(BaseFragment baseFragment, ImageView imageView, String url,
                          int loadingRes, int errorRes) {
        Glide.c(baseFragment.getActivity().getApplicationContext())
                .a(url).d(loadingRes).j(errorRes).g().a(imageView);
    }

    /**
     * 加载图片，不使用缓存机制
     * @param baseFragment   Fragment实例
     * @param imageView 载体
     * @param url       图片地址
     * @param loadingRes    加载中图片
     * @param errorRes      加载失败图片
     */
    public void loadImageWithoutCacheInBaseFragment(BaseFragment baseFragment, ImageView imageView, String url,
                          int loadingRes, int errorRes) {
        Glide.a(baseFragment)
                .a(url).d().d(loadingRes).j(errorRes).g().a(imageView);
    }

    /**
     * 加载圆形的正方形图片
     * @param context
     * @param imageView
     * @param url
     * @param loadingRes
     * @param errorRes
     */
    public void loadTransformedImage(Context context, ImageView imageView, String url,
                                     int loadingRes, int errorRes){

        Glide.c(context.getApplicationContext())
                .a(url)
                .e(squareSize, squareSize)
                .a(new CircleCropTransformation(context))
                .d(loadingRes).j(errorRes).g()
                .a(imageView);
    }

    /**
     * 加载圆角的大尺寸图片
     * @param context
     * @param imageView 载体
     * @param corner    所设置的圆角大小
     * @param url       图片地址
     * @param loadingRes    加载中图片
     * @param errorRes      加载失败图片
     */
    public void loadLargeTransformedImage(Context context, ImageView imageView, int corner, String url,
                                          int loadingRes, int errorRes){
        Glide.c(context.getApplicationContext())
                .a(url)
                .e(largeWidth, largeHeight)
                .a(new RoundedCornersTransformation(context, corner))
                .d(loadingRes).j(errorRes).g()
                .a(imageView);
    }


    /**
     * 加载大尺寸图片
     * @param context
     * @param imageView
     * @param url
     * @param loadingRes
     * @param errorRes
     */
    public void loadLargeImage(Context context, ImageView imageView, String url,
                               int loadingRes, int errorRes) {
        Glide.c(context.getApplicationContext())
                .a(url).e(largeWidth, largeHeight)
                .d(loadingRes).j(errorRes).g()
                .a(imageView);
    }
    /**
     * 在Fragment加载圆角图片
     * @param fragment  fragment实例
     * @param imageView 载体
     * @param corner    所设置的圆角大小
     * @param url       图片地址
     * @param loadingRes    加载中图片
     * @param errorRes      加载失败图片
     */
    public void loadLargeTransformedImageForFragment(Fragment fragment, ImageView imageView, int corner, String url,
                                          int loadingRes, int errorRes){
        Glide.a(fragment)
                .a(url)
                .a(new RoundedCornersTransformation(fragment.getActivity(), corner))
                .d(loadingRes).j(errorRes).g()
                .a(imageView);
    }
    /**
     * 在Activity加载圆角图片
     * @param activity  activity实例
     * @param imageView 载体
     * @param corner    所设置的圆角大小
     * @param url       图片地址
     * @param loadingRes    加载中图片
     * @param errorRes      加载失败图片
     */
    public void loadLargeTransformedImageForActivity(BaseActivity activity, ImageView imageView, int corner, String url,
                                                     int loadingRes, int errorRes){
        Glide.a(activity)
                .a(url)
                .a(new RoundedCornersTransformation(activity, corner))
                .d(loadingRes).j(errorRes).g()
                .a(imageView);
    }

    /**
     * 加载圆角的中尺寸图片
     * @param context
     * @param imageView
     * @param url
     * @param loadingRes
     * @param errorRes
     */
    public void loadMediumTransformedImage(Context context, ImageView imageView, String url, int loadingRes,
                                          int errorRes) {
        Glide.c(context.getApplicationContext())
                .a(url).e(mediumWidth, mediumHeight)
                .a(new RoundedCornersTransformation(context, 6))
                .d(loadingRes).j(errorRes).g().a(imageView);
    }

    /**
     * 加载中尺寸图片
     * @param context
     * @param imageView
     * @param url
     * @param loadingRes
     * @param errorRes
     */
    public void loadMediumImage(Context context, ImageView imageView, String url, int loadingRes,
                               int errorRes) {

        Glide.c(context.getApplicationContext())
                .a(url).e(mediumWidth, mediumHeight)
                .d(loadingRes).j(errorRes).g().a(imageView);
    }

    /**
     * 在Fragment中加载圆角图片
     * @param fragment
     * @param imageView
     * @param url
     * @param loadingRes
     * @param errorRes
     */
    public void loadImageInFragment(Fragment fragment, ImageView imageView, String url, int loadingRes,
                                          int errorRes) {
        Glide.a(fragment)
                .a(url).a(new RoundedCornersTransformation(fragment.getActivity(), 6))
                .d(loadingRes).j(errorRes).g().a(imageView);
    }

    public void loadTransformedImageForActivity(BaseActivity activity, ImageView imageView, String url, int loadingRes,
                                          int errorRes) {
        Glide.c(activity.getApplicationContext())
                .a(url).e(largeWidth, largeHeight)
                .a(new RoundedCornersTransformation(activity, 6))
                .d(loadingRes).j(errorRes).g().a(imageView);
    }

    /**
     * 加载资源图片
     * @param context
     * @param imageView
     * @param resId
     * @param loadingRes
     * @param errorRes
     */
    public void loadResourceImage(Context context, ImageView imageView, int resId, int loadingRes,
                                  int errorRes) {
        Glide.c(context)
                .a(resId)
                .a(new RoundedCornersTransformation(context, 6))
                .d(loadingRes).j(errorRes).g().a(imageView);
    }

    public void loadResourceImageInFragment(Fragment fragment, ImageView imageView, int resId, int loadingRes,
                                            int errorRes) {
        Glide.a(fragment)
                .a(resId)
                .a(new RoundedCornersTransformation(fragment.getActivity(), 6))
                .d(loadingRes).j(errorRes).g().a(imageView);
    }



    public void loadResourceImageForActivity(BaseActivity activity, ImageView imageView, int resId, int loadingRes,
                                            int errorRes) {
        Glide.a(activity)
                .a(resId)
                .a(new RoundedCornersTransformation(activity, 6))
                .d(loadingRes).j(errorRes).g().a(imageView);
    }

    public void loadCircleAvatar(BaseActivity activity, final CircleImageView avatar, String url,
                                 int loadingRes,
                                 int errorRes){
        Glide.c(activity.getApplicationContext())
                .a(url)                     //图片地址
                .d(loadingRes)     //加载中图片
                .j(errorRes)         //加载失败图片
                .e(squareSize, squareSize)   //限制图片大小
                .b(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void a(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        avatar.setImageDrawable(resource);
                    }
                });
    }

    public void loadCircleAvatarInFragment(BaseFragment fragment, final ImageView avatar, String url,
                                 int loadingRes,
                                 int errorRes){
        Glide.c(fragment.getActivity().getApplicationContext())
                .a(url)                     //图片地址
                .d(loadingRes)     //加载中图片
                .j(errorRes)         //加载失败图片
                .e(squareSize, squareSize)   //限制图片大小
                .b(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void a(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        avatar.setImageDrawable(resource);
                    }
                });

    }

}
