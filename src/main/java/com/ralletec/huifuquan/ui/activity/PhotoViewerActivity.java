/*
 * Shows a full-screen pager of image strings, opened at a chosen index, with a "current / total"
 * label. start puts the list and the starting index into the intent. onCreate sets up the window
 * and binds the views, then readExtras fills images and selectedPos before setupViewPager builds
 * the adapter and the label, so this order is required. The label is refreshed each time the pager
 * selects a new page.
 */
package com.ralletec.huifuquan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter4.PhotoPagerAdapter;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.PhotoViewPager;

import java.util.ArrayList;

/**
 * @description 图片相关页面
 */

public class PhotoViewerActivity extends BaseActivity {

  @BindView(R.id.tv_photo_index)
  TextView mTvPhotoIndex;
  @BindView(R.id.vp_photo_view)
  PhotoViewPager mVpPhotoView;
  /**
   * Filled only by readExtras, and then handed to the adapter as its data.
   */
  private ArrayList<String> images = new ArrayList<>();
  /**
   * Zero-based index of the page shown first. It falls back to 0 when the extra is absent.
   */
  private int selectedPos = 0;

  /**
   * Start the Activity
   *
   * @param images ArrayList of Strings
   */
  public static void start(Context context, ArrayList<String> images, int selectPos) {
    // These extra keys must match the ones read back in readExtras.
    Intent intent = new Intent(context, PhotoViewerActivity.class);
    intent.putExtra("extra_photo_viewer_selected_pos", selectPos);
    intent.putStringArrayListExtra("extra_photo_viewer_images", images);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestFeature has to be called before content is added to the window, which is why it comes
    // ahead of setContentView.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    // 兼容Android 5.0以上平台
    if (Build.VERSION.SDK_INT >= 21){
      Window window = this.getWindow();
      // Transparent status and navigation bars
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      // These layout flags let the content draw underneath the status and navigation bars while
      // keeping insets stable. Together with the transparent bar colours below, they give an
      // edge-to-edge viewer.
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
              View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      // Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      //设置状态栏颜色
      window.setStatusBarColor(Color.TRANSPARENT);
      //设置导航栏颜色
      window.setNavigationBarColor(Color.TRANSPARENT);
    }

    setContentView(R.layout.activity_photo_viewer);
    ButterKnife.bind(this);
    readExtras();
    setupViewPager();
  }

  private void readExtras() {
    selectedPos = getIntent().getIntExtra("extra_photo_viewer_selected_pos", 0);
    // images starts empty, so after this call it holds the passed list in the same order.
    images.addAll(getIntent().getStringArrayListExtra("extra_photo_viewer_images"));
  }

  private void setupViewPager() {
    // Keeps up to nine pages on each side of the current one alive. For example, when page 0 is
    // showing, pages 0 to 9 stay created.
    mVpPhotoView.setOffscreenPageLimit(9);
    final PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, images);
    mVpPhotoView.setAdapter(adapter);
    mVpPhotoView.setCurrentItem(selectedPos);
    // The label is 1-based. With selectedPos 2 and five images, the format receives 3 and 5.
    mTvPhotoIndex.setText(String.format(getString(R.string.format_photo_view_index), selectedPos + 1, adapter.getCount()));
    mVpPhotoView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // position is 0-based here as well, hence the +1 so the label matches the initial one.
        mTvPhotoIndex.setText(String.format(getString(R.string.format_photo_view_index), position + 1, adapter.getCount()));
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }
}
