/*
 * Binds SettingsActivity to its layout. The constructor finds the five views the activity keeps as
 * fields and the seven click targets in the source view. It stores them in the activity and in
 * this binding, and wires every click target to SettingsActivity.onClick. unbind() reverses this:
 * it nulls the activity's fields and removes each listener. It can succeed only once per binding.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

/**
 * Binds the views and click listeners of SettingsActivity. It keeps the seven click-target views
 * so that unbind() can detach their listeners.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null and uses that null to reject a second call.
   */
  private SettingsActivity target;

  private View viewModifyPwd;

  private View viewModifyTradePwd;

  private View viewCheckVersion;

  private View viewTermsForUsage;

  private View viewClearCache;

  private View viewAbout;

  private View viewLogOut;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Binding against the window's decor view makes every id lookup search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type, so a layout mismatch shows up at bind time.
    target.mTopBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvCacheSize = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    // Both password TextViews are fields and also click targets. Each is found once as a View,
    // kept for unbind, and then cast for the field.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_modify_pwd, "field 'mTvModifyPwd' and method 'onClick'");
    target.mTvModifyPwd = butterknife.internal.Utils.castView(view, R.id.tv_modify_pwd, "field 'mTvModifyPwd'", TextView.class);
    viewModifyPwd = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, so a double
    // tap starts one action instead of two.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_modify_trade_pwd, "field 'tv_modify_trade_pwd' and method 'onClick'");
    target.tv_modify_trade_pwd = butterknife.internal.Utils.castView(view, R.id.tv_modify_trade_pwd, "field 'tv_modify_trade_pwd'", TextView.class);
    viewModifyTradePwd = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The version label is only displayed and gets no listener.
    target.mTvAppVersion = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTvAppVersion'", TextView.class);
    // The next five targets exist only for clicks; the activity keeps no field for them.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_terms_for_usage, "method 'onClick'");
    viewTermsForUsage = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
    viewClearCache = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_log_out, "method 'onClick'");
    viewLogOut = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_check_version, "method 'onClick'");
    viewCheckVersion = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared while the activity's fields are still reset
    // through it.
    SettingsActivity target = this.target;
    // A second call to unbind() throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these view fields gets null.
    target.mTopBar = null;
    target.mTvCacheSize = null;
    target.mTvModifyPwd = null;
    target.tv_modify_trade_pwd = null;
    target.mTvAppVersion = null;

    // Each listener holds the activity through target, so removing it keeps the views from
    // reaching the activity after unbind.
    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;
    viewModifyTradePwd.setOnClickListener(null);
    viewModifyTradePwd = null;
    viewTermsForUsage.setOnClickListener(null);
    viewTermsForUsage = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewLogOut.setOnClickListener(null);
    viewLogOut = null;
    viewCheckVersion.setOnClickListener(null);
    viewCheckVersion = null;
  }
}
