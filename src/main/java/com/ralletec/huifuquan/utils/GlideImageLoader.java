package com.ralletec.huifuquan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
        Glide.with(context.getApplicationContext())
                .load(url).placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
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
        Glide.with(context.getApplicationContext())
                .load(url).centerCrop().placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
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
        Glide.with(c.getApplicationContext())
                .load(url)
                .override(120, 120)
                .centerCrop()
                .placeholder(loading).error(error).dontAnimate()
                .into(view);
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
        Glide.with(activity.getApplicationContext())
                .load(url).placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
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
        Glide.with(activity)
                .load(url).centerCrop().placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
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
        Glide.with(baseFragment.getActivity().getApplicationContext())
                .load(url).placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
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
        Glide.with(baseFragment)
                .load(url).centerCrop().placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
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

        Glide.with(context.getApplicationContext())
                .load(url)
                .override(squareSize, squareSize)
                .transform(new CircleCropTransformation(context))
                .placeholder(loadingRes).error(errorRes).dontAnimate()
                .into(imageView);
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
        Glide.with(context.getApplicationContext())
                .load(url)
                .override(largeWidth, largeHeight)
                .transform(new RoundedCornersTransformation(context, corner))
                .placeholder(loadingRes).error(errorRes).dontAnimate()
                .into(imageView);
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
        Glide.with(context.getApplicationContext())
                .load(url).override(largeWidth, largeHeight)
                .placeholder(loadingRes).error(errorRes).dontAnimate()
                .into(imageView);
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
        Glide.with(fragment)
                .load(url)
                .transform(new RoundedCornersTransformation(fragment.getActivity(), corner))
                .placeholder(loadingRes).error(errorRes).dontAnimate()
                .into(imageView);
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
        Glide.with(activity)
                .load(url)
                .transform(new RoundedCornersTransformation(activity, corner))
                .placeholder(loadingRes).error(errorRes).dontAnimate()
                .into(imageView);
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
        Glide.with(context.getApplicationContext())
                .load(url).override(mediumWidth, mediumHeight)
                .transform(new RoundedCornersTransformation(context, 6))
                .placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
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

        Glide.with(context.getApplicationContext())
                .load(url).override(mediumWidth, mediumHeight)
                .placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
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
        Glide.with(fragment)
                .load(url).transform(new RoundedCornersTransformation(fragment.getActivity(), 6))
                .placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
    }

    public void loadTransformedImageForActivity(BaseActivity activity, ImageView imageView, String url, int loadingRes,
                                          int errorRes) {
        Glide.with(activity.getApplicationContext())
                .load(url).override(largeWidth, largeHeight)
                .transform(new RoundedCornersTransformation(activity, 6))
                .placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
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
        Glide.with(context)
                .load(resId)
                .transform(new RoundedCornersTransformation(context, 6))
                .placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
    }

    public void loadResourceImageInFragment(Fragment fragment, ImageView imageView, int resId, int loadingRes,
                                            int errorRes) {
        Glide.with(fragment)
                .load(resId)
                .transform(new RoundedCornersTransformation(fragment.getActivity(), 6))
                .placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
    }



    public void loadResourceImageForActivity(BaseActivity activity, ImageView imageView, int resId, int loadingRes,
                                            int errorRes) {
        Glide.with(activity)
                .load(resId)
                .transform(new RoundedCornersTransformation(activity, 6))
                .placeholder(loadingRes).error(errorRes).dontAnimate().into(imageView);
    }

    public void loadCircleAvatar(BaseActivity activity, final CircleImageView avatar, String url,
                                 int loadingRes,
                                 int errorRes){
        loadAvatar(activity.getApplicationContext(), avatar, url, loadingRes, errorRes);
    }

    public void loadCircleAvatarInFragment(BaseFragment fragment, final ImageView avatar, String url,
                                 int loadingRes,
                                 int errorRes){
        loadAvatar(fragment.getActivity().getApplicationContext(), avatar, url, loadingRes, errorRes);
    }

    /**
     * Loads through the application context, so a load that a network callback starts after its
     * screen has gone doesn't throw; the avatar shows the placeholder, the error image or the result.
     */
    private void loadAvatar(Context appContext, final ImageView avatar, String url, int loadingRes,
                            int errorRes) {
        Glide.with(appContext)
                .load(url)                     //图片地址
                .placeholder(loadingRes)     //加载中图片
                .error(errorRes)         //加载失败图片
                .override(squareSize, squareSize)   //限制图片大小
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        avatar.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        avatar.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        avatar.setImageDrawable(resource);
                    }
                });
    }

}
