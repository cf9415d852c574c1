/*
 * Binds the agreement screen's WebView and top bar by id, and routes debounced taps on the agree
 * button to the activity's no-argument onClick. unbind drops the view references and detaches that
 * listener.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class MerchantAssignedAgreementActivity_ViewBinding implements Unbinder {
  private MerchantAssignedAgreementActivity target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the activity.
   */
  private View tvAgree;

  @UiThread
  public MerchantAssignedAgreementActivity_ViewBinding(MerchantAssignedAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantAssignedAgreementActivity_ViewBinding(
      final MerchantAssignedAgreementActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    View view;
    // The quoted "method 'onClick'" text names this binding in the error thrown if the layout
    // lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    tvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantAssignedAgreementActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTopBar = null;

    tvAgree.setOnClickListener(null);
    tvAgree = null;
  }
}
