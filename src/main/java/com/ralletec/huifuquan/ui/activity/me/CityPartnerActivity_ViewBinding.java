/*
 * Binds CityPartnerActivity's four annotated fields (top bar, list, tv_1 and the iv_first_rich
 * image) to views under a root, which defaults to the window's decor view. Each lookup throws if
 * the id is absent or the view is of another type. unbind clears the target reference and the four
 * fields, and it throws if called a second time.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class CityPartnerActivity_ViewBinding implements Unbinder {
  private CityPartnerActivity target;

  @UiThread
  public CityPartnerActivity_ViewBinding(CityPartnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPartnerActivity_ViewBinding(CityPartnerActivity target, View source) {
    this.target = target;

    target.mTopBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.iv_first_rich = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_first_rich, "field 'iv_first_rich'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPartnerActivity target = this.target;
    // A null target means unbind already ran, so the exception stops a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.tv_1 = null;
    target.iv_first_rich = null;
  }
}
