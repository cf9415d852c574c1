/*
 * Finds the top bar in the source view and assigns it to the activity's mTopBar field; unbind
 * clears that field and the target reference.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

import butterknife.internal.Utils;

public class MerchantsInfoCommitSuccessActivity_ViewBinding implements Unbinder {
  private MerchantsInfoCommitSuccessActivity target;

  @UiThread
  public MerchantsInfoCommitSuccessActivity_ViewBinding(MerchantsInfoCommitSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantsInfoCommitSuccessActivity_ViewBinding(MerchantsInfoCommitSuccessActivity target,
      View source) {
    this.target = target;

    // Throws if the layout has no top_bar view or the view is not a TopBar.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantsInfoCommitSuccessActivity target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
