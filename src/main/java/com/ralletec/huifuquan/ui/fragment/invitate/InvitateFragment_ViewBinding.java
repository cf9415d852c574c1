/*
 * Binds InvitateFragment's top bar field and sends clicks on the invite button to the fragment's
 * onClick with a debounce. unbind clears both and may be called only once.
 */
package com.ralletec.huifuquan.ui.fragment.invitate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class InvitateFragment_ViewBinding implements Unbinder {
  private InvitateFragment target;

  /**
   * Stored so unbind can remove the listener.
   */
  private View viewInviteFriends;

  @UiThread
  public InvitateFragment_ViewBinding(final InvitateFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // Only the invite button gets a click listener here.
    view = Utils.findRequiredView(source, R.id.btn_invite_friends, "method 'onClick'");
    viewInviteFriends = view;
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
    InvitateFragment target = this.target;
    // Throws if unbind is called after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
  }
}
