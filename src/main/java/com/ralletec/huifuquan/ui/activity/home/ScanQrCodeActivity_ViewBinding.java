/*
 * Wires ScanQrCodeActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each view by id, casts it, stores it on the activity and reads the two flash label
 * strings; unbind clears them again. Both clickable views forward to the activity's onClick
 * through debouncing listeners, and the binding keeps those views so unbind can detach them.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.content.Context;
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

public class ScanQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private ScanQrCodeActivity target;

  private View viewFlashSwitch;

  private View viewTopbarBack;

  /**
   * Binds against the activity's decor view, so the content view must already be set when this
   * runs.
   */
  @UiThread
  public ScanQrCodeActivity_ViewBinding(ScanQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQrCodeActivity_ViewBinding(final ScanQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing or has the wrong type, and the quoted
    // text names the field in the message.
    target.mZxingView = Utils.findRequiredViewAsType(source, R.id.zxing_view, "field 'mZxingView'", ZXingView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_flash_switch, "field 'mTvFlashSwitch' and method 'onClick'");
    target.mTvFlashSwitch = Utils.castView(view, R.id.tv_flash_switch, "field 'mTvFlashSwitch'", TextView.class);
    viewFlashSwitch = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap toggles the flash
    // only once.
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

    Context context = source.getContext();
    Resources res = context.getResources();
    target.openFlashLight = res.getString(R.string.open_flash_light);
    target.closeFlashLight = res.getString(R.string.close_flash_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrCodeActivity target = this.target;
    // A second unbind fails instead of clearing the fields twice.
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
