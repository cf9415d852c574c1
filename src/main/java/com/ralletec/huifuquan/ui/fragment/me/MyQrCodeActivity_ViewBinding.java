/*
 * Connects a MyQrCodeActivity to its layout. The constructor looks up four views by id, stores
 * them in the activity's fields, and sends clicks on the two invite controls to the activity's
 * onClick. unbind reverses all of this. The two clicked views are kept here so unbind can detach
 * their listeners after it clears the activity's fields.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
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

  private View viewInviteMerchant;

  @UiThread
  public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target) {
    // Searching from the window's decor view lets the lookup reach every view the activity has set
    // as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQrCodeActivity_ViewBinding(final MyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent or the view has
    // another type, so a layout change surfaces here at bind time.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.mIvInvitingQrCode = Utils.findRequiredViewAsType(source, R.id.iv_inviting_qr_code, "field 'mIvInvitingQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_friends, "method 'onClick'");
    viewInviteFriends = view;
    // The debouncing listener suppresses a rapid second tap, so onClick runs once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_merchant, "method 'onClick'");
    viewInviteMerchant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeActivity target = this.target;
    // A second unbind finds target already null and throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mCivAvatar = null;
    target.tv_name = null;
    target.mIvInvitingQrCode = null;

    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
    viewInviteMerchant.setOnClickListener(null);
    viewInviteMerchant = null;
  }
}
