/*
 * Fills FirstRichActivity's six view fields by looking up required views of the expected types
 * under a source view, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the source, so it must run after setContentView. A missing or wrongly
 * typed view makes the lookup fail with the field name in the message.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class FirstRichActivity_ViewBinding implements Unbinder {
  private FirstRichActivity target;

  @UiThread
  public FirstRichActivity_ViewBinding(FirstRichActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstRichActivity_ViewBinding(FirstRichActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.tv_member_num = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tv_member_num'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_redback_num = Utils.findRequiredViewAsType(source, R.id.tv_redback_num, "field 'tv_redback_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRichActivity target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.tv_member_num = null;
    target.tv_amount = null;
    target.tv_redback_num = null;
  }
}
