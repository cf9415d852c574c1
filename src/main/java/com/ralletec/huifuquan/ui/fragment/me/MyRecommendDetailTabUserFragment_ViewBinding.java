/*
 * Binds the member-count text, the member list and its swipe-refresh container from the inflated
 * fragment layout onto MyRecommendDetailTabUserFragment. unbind sets all three fields back to
 * null. Each lookup throws, naming the field, if its id is missing or belongs to a different view
 * type.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class MyRecommendDetailTabUserFragment_ViewBinding implements Unbinder {
  private MyRecommendDetailTabUserFragment target;

  @UiThread
  public MyRecommendDetailTabUserFragment_ViewBinding(MyRecommendDetailTabUserFragment target,
      View source) {
    this.target = target;

    target.mTvRecMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_rec_member_num, "field 'mTvRecMemberNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecommendDetailTabUserFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind reaches this check and throws
    // instead of writing to the released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecMemberNum = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
