/*
 * Binds ScanAddMemberActivity's views and strings from a root view, and undoes that binding. The
 * constructor looks up the ZXingView, photo text, flash switch and title layout into the
 * activity's fields. It routes clicks on the flash switch and back button to the activity's
 * onClick through debouncing listeners, and loads the open and close flash strings. unbind clears
 * those fields and listeners and can run only once.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ralletec.huifuquan.R;

public class ScanAddMemberActivity_ViewBinding implements Unbinder {
  private ScanAddMemberActivity activity;

  private View flashSwitchView;

  private View topbarBackView;

  @UiThread
  public ScanAddMemberActivity_ViewBinding(ScanAddMemberActivity activity) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ScanAddMemberActivity_ViewBinding(ScanAddMemberActivity activity, View view) {
    this.activity = activity;

    activity.mZxingView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.zxing_view, "field 'mZxingView'", ZXingView.class);
    activity.tv_photo = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    // The flash switch is both a field and a click target, so one lookup serves both; the view is
    // kept so unbind can clear its listener.
    View view2 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_flash_switch, "field 'mTvFlashSwitch' and method 'onClick'");
    activity.mTvFlashSwitch = butterknife.internal.Utils.castView(view2, R.id.tv_flash_switch, "field 'mTvFlashSwitch'", TextView.class);
    flashSwitchView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.lay_title = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.lay_title, "field 'lay_title'", RelativeLayout.class);
    // The back button is only a click target and is not stored on the activity.
    view2 = butterknife.internal.Utils.findRequiredView(view, R.id.topbar_back, "method 'onClick'");
    topbarBackView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    Context context = view.getContext();
    Resources resources = context.getResources();
    activity.openFlashLight = resources.getString(R.string.open_flash_light);
    activity.closeFlashLight = resources.getString(R.string.close_flash_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanAddMemberActivity activity = this.activity;
    // A second unbind throws, because the first one cleared the activity reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mZxingView = null;
    activity.tv_photo = null;
    activity.mTvFlashSwitch = null;
    activity.lay_title = null;

    flashSwitchView.setOnClickListener(null);
    flashSwitchView = null;
    topbarBackView.setOnClickListener(null);
    topbarBackView = null;
  }
}
