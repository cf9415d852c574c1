/*
 * Connects ScanCodeBindShopActivity to its layout. ButterKnife.bind reaches the constructor
 * through the one-argument form, which uses the window's decor view. The constructor looks up each
 * bound view by id, casts it and stores it in the activity's fields, sends clicks on the flash
 * toggle and the back button to the activity's onClick, and loads the two flash labels. unbind
 * reverses this by clearing the fields and listeners, and it throws if called a second time.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ralletec.huifuquan.R;

public class ScanCodeBindShopActivity_ViewBinding implements Unbinder {
  private ScanCodeBindShopActivity target;

  private View viewFlashSwitch;

  private View viewTopbarBack;

  @UiThread
  public ScanCodeBindShopActivity_ViewBinding(ScanCodeBindShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeBindShopActivity_ViewBinding(final ScanCodeBindShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws IllegalStateException with the quoted description when the id is
    // missing from the layout, so every id here must exist.
    target.mZxingView = Utils.findRequiredViewAsType(source, R.id.zxing_view, "field 'mZxingView'", ZXingView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_flash_switch, "field 'mTvFlashSwitch' and method 'onClick'");
    target.mTvFlashSwitch = Utils.castView(view, R.id.tv_flash_switch, "field 'mTvFlashSwitch'", TextView.class);
    viewFlashSwitch = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing one to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lay_title = Utils.findRequiredViewAsType(source, R.id.lay_title, "field 'lay_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.topbar_back, "method 'onClick'");
    viewTopbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Resources res = source.getContext().getResources();
    target.openFlashLight = res.getString(R.string.open_flash_light);
    target.closeFlashLight = res.getString(R.string.close_flash_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeBindShopActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZxingView = null;
    target.tv_photo = null;
    target.mTvFlashSwitch = null;
    target.lay_title = null;

    viewFlashSwitch.setOnClickListener(null);
    viewFlashSwitch = null;
    viewTopbarBack.setOnClickListener(null);
    viewTopbarBack = null;
  }
}
