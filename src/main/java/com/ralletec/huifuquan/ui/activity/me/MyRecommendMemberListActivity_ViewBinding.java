/*
 * Finds and stores the four views the recommended member list uses, including the count label, the
 * list and the refresh layout, and clears them again in unbind. The constructors must run on the
 * UI thread after the layout is set. Every lookup is required and throws with the quoted field
 * name when its id is missing or its view has another type.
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

public class MyRecommendMemberListActivity_ViewBinding implements Unbinder {
  private MyRecommendMemberListActivity target;

  @UiThread
  public MyRecommendMemberListActivity_ViewBinding(MyRecommendMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecommendMemberListActivity_ViewBinding(MyRecommendMemberListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvRecMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_rec_member_num, "field 'mTvRecMemberNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecommendMemberListActivity target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvRecMemberNum = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
