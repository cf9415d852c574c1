/*
 * Wires a MemberInfoActivity to its layout. The two-argument constructor finds each required view
 * by id, casts it and stores it in the activity's fields, and it routes clicks on the follow text
 * view to onClickFollow. unbind undoes this by nulling those fields and detaching the click
 * listener. It works once per binding, and a second call throws. The one-argument constructor
 * searches the activity window's decor view, so setContentView must already have run.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberInfoActivity_ViewBinding implements Unbinder {
  private MemberInfoActivity target;

  /**
   * Kept so unbind can remove the listener from the same view that received it.
   */
  private View followView;

  @UiThread
  public MemberInfoActivity_ViewBinding(MemberInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberInfoActivity_ViewBinding(final MemberInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mIvMemberAvatar = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar, "field 'mIvMemberAvatar'", CircleImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvMemberName'", TextView.class);
    // tv_follow is looked up once, untyped, so the same view serves as the mTvFollow field and as
    // the click source; the description string names both uses for the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClickFollow'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    followView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap reaches onClickFollow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFollow(v);
      }
    });
    target.mTvPrivateMessageTa = Utils.findRequiredViewAsType(source, R.id.tv_private_message_ta, "field 'mTvPrivateMessageTa'", TextView.class);
    target.mTvHisArticle = Utils.findRequiredViewAsType(source, R.id.tv_his_article, "field 'mTvHisArticle'", TextView.class);
    target.mTvHisShops = Utils.findRequiredViewAsType(source, R.id.tv_his_shops, "field 'mTvHisShops'", TextView.class);
    target.mTvHisFollow = Utils.findRequiredViewAsType(source, R.id.tv_his_follow, "field 'mTvHisFollow'", TextView.class);
    target.mTvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mTvFansCount'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberInfoActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of nulling
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMemberAvatar = null;
    target.mTvMemberName = null;
    target.mTvFollow = null;
    target.mTvPrivateMessageTa = null;
    target.mTvHisArticle = null;
    target.mTvHisShops = null;
    target.mTvHisFollow = null;
    target.mTvFansCount = null;
    target.mTabLayout = null;
    target.mViewpager = null;

    followView.setOnClickListener(null);
    followView = null;
  }
}
