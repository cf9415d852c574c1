/*
 * Binds UserMessageActivity's views and click handling for ButterKnife. The constructor looks up
 * each view by id in the given root and stores it in the activity's field, then routes clicks on
 * ten views to the activity's single onClick. The view fields kept here exist so that unbind can
 * remove those listeners later.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserMessageActivity_ViewBinding implements Unbinder {
  private UserMessageActivity target;

  /**
   * Each click-bound view is kept here only so that unbind can clear its listener. The avatar,
   * phone and email views are also stored on the activity.
   */
  private View avatarView;

  private View phoneRowView;

  private View emailRowView;

  private View avatarRowView;

  private View qrCodeRowView;

  private View nicknameRowView;

  private View genderRowView;

  private View birthRowView;

  private View interestsRowView;

  private View qrCodeTextView;

  @UiThread
  public UserMessageActivity_ViewBinding(UserMessageActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMessageActivity_ViewBinding(final UserMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw IllegalStateException naming the field or
    // method when the id is absent. A layout missing any of these ids therefore fails at bind
    // time.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.iv_message_avatar, "field 'mIvMessageAvatar' and method 'onClick'");
    target.mIvMessageAvatar = Utils.castView(view, R.id.iv_message_avatar, "field 'mIvMessageAvatar'", CircleImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run once more after a click, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'mTvBirth'", TextView.class);
    target.mTvInterests = Utils.findRequiredViewAsType(source, R.id.tv_interests, "field 'mTvInterests'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone' and method 'onClick'");
    target.mLlPhone = Utils.castView(view, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    phoneRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email, "field 'mLlEmail' and method 'onClick'");
    target.mLlEmail = Utils.castView(view, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
    emailRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only get a click handler; no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'");
    avatarRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_qr_code, "method 'onClick'");
    qrCodeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
    nicknameRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gender, "method 'onClick'");
    genderRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birth, "method 'onClick'");
    birthRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_interests, "method 'onClick'");
    interestsRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_qr_code, "method 'onClick'");
    qrCodeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call nulls target. The activity's view fields are
    // set to null, and each listener is removed before its view reference is dropped.
    UserMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvMessageAvatar = null;
    target.mTvNickname = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mTvGender = null;
    target.mTvBirth = null;
    target.mTvInterests = null;
    target.mLlPhone = null;
    target.mLlEmail = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    phoneRowView.setOnClickListener(null);
    phoneRowView = null;
    emailRowView.setOnClickListener(null);
    emailRowView = null;
    avatarRowView.setOnClickListener(null);
    avatarRowView = null;
    qrCodeRowView.setOnClickListener(null);
    qrCodeRowView = null;
    nicknameRowView.setOnClickListener(null);
    nicknameRowView = null;
    genderRowView.setOnClickListener(null);
    genderRowView = null;
    birthRowView.setOnClickListener(null);
    birthRowView = null;
    interestsRowView.setOnClickListener(null);
    interestsRowView = null;
    qrCodeTextView.setOnClickListener(null);
    qrCodeTextView = null;
  }
}
