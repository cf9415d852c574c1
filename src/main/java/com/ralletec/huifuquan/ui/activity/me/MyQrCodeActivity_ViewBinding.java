/*
 * Binds the QR code screen's views to the activity's fields and wires the invite button to
 * inviteFriends. unbind undoes all of it. The one-argument constructor searches the whole window,
 * while the two-argument one searches a given root. Both must run on the UI thread after the
 * layout is set. unbind may run only once, because it clears target and throws on a second call.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
  private MyQrCodeActivity target;

  private View viewInviteFriends;

  @UiThread
  public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQrCodeActivity_ViewBinding(final MyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mIvMyQrCode = Utils.findRequiredViewAsType(source, R.id.iv_my_qr_code, "field 'mIvMyQrCode'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    // The invite button is kept in a field only so unbind can detach its listener; no activity
    // field points at it.
    view = Utils.findRequiredView(source, R.id.btn_invite_friends, "method 'inviteFriends'");
    viewInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteFriends();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvMyQrCode = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mLlContainer = null;

    // Detaching the listener drops the anonymous listener, which holds the activity through the
    // captured constructor parameter.
    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
  }
}
