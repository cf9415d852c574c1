/*
 * Binds the top bar of AwardWinningInvitingActivity into mTopBar and sends debounced taps on the
 * invite-friends button to onClick with the tapped view. The button is kept in inviteFriendsView
 * so that unbind can detach its listener. unbind clears these references and throws if it is
 * called twice.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class AwardWinningInvitingActivity_ViewBinding implements Unbinder {
  private AwardWinningInvitingActivity target;

  private View inviteFriendsView;

  @UiThread
  public AwardWinningInvitingActivity_ViewBinding(AwardWinningInvitingActivity target) {
    // Searches from the window's decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwardWinningInvitingActivity_ViewBinding(final AwardWinningInvitingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_friends, "method 'onClick'");
    inviteFriendsView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so one quick double tap starts only one share.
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
    AwardWinningInvitingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call fail the check above.
    this.target = null;

    target.mTopBar = null;

    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
  }
}
