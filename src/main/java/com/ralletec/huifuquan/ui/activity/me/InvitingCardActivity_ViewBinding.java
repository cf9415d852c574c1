/*
 * Connects InvitingCardActivity's nine view fields to views in its layout and clears them again.
 * The constructor looks up each id under the given root and casts it to the field's type. unbind
 * sets every field to null, so the activity stops holding those views. No click listeners are
 * bound here; the share button and the style picker are wired inside the activity itself.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class InvitingCardActivity_ViewBinding implements Unbinder {
  private InvitingCardActivity target;

  @UiThread
  public InvitingCardActivity_ViewBinding(InvitingCardActivity target) {
    // Uses the activity window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitingCardActivity_ViewBinding(InvitingCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, and names
    // the field in the message.
    target.mTopBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRvInvitingCardStyles = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_inviting_card_styles, "field 'mRvInvitingCardStyles'", RecyclerView.class);
    target.mIvPreviewImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_preview_image, "field 'mIvPreviewImage'", ImageView.class);
    target.mIvInvitationLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_invitation_logo, "field 'mIvInvitationLogo'", ImageView.class);
    target.mTvInvitingWords = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_inviting_words, "field 'mTvInvitingWords'", TextView.class);
    target.mIvInvitation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_invitation, "field 'mIvInvitation'", ImageView.class);
    target.mIvQrCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mFrameCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frame_card, "field 'mFrameCard'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitingCardActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRvInvitingCardStyles = null;
    target.mIvPreviewImage = null;
    target.mIvInvitationLogo = null;
    target.mTvInvitingWords = null;
    target.mIvInvitation = null;
    target.mIvQrCode = null;
    target.mTvDesc = null;
    target.mFrameCard = null;
  }
}
