/*
 * Shows the invite screen and starts a share of the current campaign. The invite button reaches
 * onClick, which hands off to InvitateStoragePermission. That helper calls shareInvitation once
 * storage access is held, or one of the rationale, denied or never-ask-again callbacks.
 * shareInvitation opens a share panel built from MainActivity.campaigns and falls back to the
 * invitation card screen when it is null. Share outcomes come back through shareListener as
 * toasts.
 */
package com.ralletec.huifuquan.ui.fragment.invitate;

import android.Manifest;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.ui.activity.me.InvitingCardActivity;
import com.ralletec.huifuquan.ui.activity.me.MyRecommendDetailActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 邀请有奖界面
 */
@RuntimePermissions
public class InvitateFragment extends BaseFragment {

  /**
   * Filled by ButterKnife.bind in createView and null before then.
   */
  @BindView(R.id.top_bar)
  TopBar mTopBar;

  /**
   * Turns each share outcome into a short toast. The start of a share shows nothing.
   */
  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA shareMedia) {
    }

    @Override
    public void onResult(SHARE_MEDIA shareMedia) {
      ToastUtils.showShortToastRes(R.string.share_success);
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
      ToastUtils.showShortToastRes(R.string.share_failed);
      // Errors are logged as well as toasted, so the cause can be traced.
      com.logging.logger.Logger.e("onError " + throwable);
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {
      ToastUtils.showShortToastRes(R.string.share_canceled);
    }
  };

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.activity_award_winning_inviting, container, false);
    // Binding must come before initTopBar, which reads mTopBar.
    ButterKnife.bind(this, view);
    initTopBar();
    return view;
  }

  /**
   * Without this forwarding, the storage request started from the invite button would never reach
   * shareInvitation or a denial toast.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    InvitateStoragePermission.handlePermissionResult(this, requestCode, grantResults);
  }

  private void initTopBar() {
    mTopBar.setTopbarTitle("邀请有礼");
    // The bar is hidden, but the right title click is still set and works if the bar is shown
    // later.
    mTopBar.setVisibility(View.GONE);
    mTopBar.setRightTitleRes(R.string.my_recommend_detail, new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        //跳转到推荐明细
        startActivity(new Intent(getActivity(), MyRecommendDetailActivity.class));
      }
    });
  }

  @OnClick(R.id.btn_invite_friends)
  @Instrumented
  public void onClick(View view) {
    // Reports the click to the GrowingIO analytics agent before it is handled.
    VdsAgent.onClick(this, view);
    switch (view.getId()) {
      case R.id.tv_invite_merchant:
        startActivity(new Intent(getActivity(), InvitingCardActivity.class));
        break;
      case R.id.btn_invite_friends:
        // Share goes through the permission helper. It calls shareInvitation directly when both
        // storage permissions are already held.
        InvitateStoragePermission.requestStoragePermission(this);
        break;
      default:
        break;
    }
  }

  /**
   * 分享
   */
  @NeedsPermission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE})
  public void shareInvitation() {
    // The campaign comes from a static field on MainActivity.
    if (MainActivity.campaigns != null) {
      // The shared link carries the campaign's url, title, image and content text.
      com.umeng.socialize.media.UMWeb invitateWeb = new com.umeng.socialize.media.UMWeb(MainActivity.campaigns.getUrl());
      invitateWeb.setTitle(MainActivity.campaigns.getTitle());
      invitateWeb.setThumb(new UMImage(getContext(), MainActivity.campaigns.getImg()));
      invitateWeb.setDescription(MainActivity.campaigns.getContent());
      // The panel offers only these four platforms, and every outcome reports to shareListener.
      new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA,
          SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
          SHARE_MEDIA.WEIXIN_CIRCLE)
          .withMedia(invitateWeb)
          .setCallback(shareListener).open();
    } else {
      startActivity(new Intent(getActivity(), InvitingCardActivity.class));
    }

  }

  /**
   * 请求权限后用户拒绝，再次被询问时的界面
   */
  @OnShowRationale(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE})
  void showStorageRationale(final PermissionRequest permissionRequest) {
    // Called in place of the system prompt when a rationale applies. It shows a toast and then
    // asks for the permission again.
    ToastUtils.showShortToast("没有读写SD卡权限无法完成分享！");
    permissionRequest.proceed();
  }

  /**
   * 权限被拒绝时的提示
   */
  @OnPermissionDenied(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE})
  void showStoragePermissionDenied() {
    // Shown after a refusal that still allows asking again, after a cancelled rationale, or on
    // targets below API 23 that lack the permissions.
    ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
  }

  /**
   * 点击不再寻问时的提示界面
   */
  @OnNeverAskAgain(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE})
  void showStoragePermissionNeverAskAgain() {
    // Shown when the user refused and the system will no longer prompt.
    ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
  }
}
