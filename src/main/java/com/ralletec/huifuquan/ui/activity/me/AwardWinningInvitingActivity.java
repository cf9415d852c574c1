/*
 * Runs the invite-with-rewards screen. The top bar's right title opens the recommendation details,
 * and the invite button shares a campaign link. The button first passes through the permissions
 * dispatcher to get external-storage read and write. Once they are granted, shareInvitation builds
 * a web share from MainActivity.campaigns and opens a share panel, or opens InvitingCardActivity
 * when no campaign is loaded. Share outcomes come back through shareListener as toasts.
 * onActivityResult and onRequestPermissionsResult must forward to the share SDK and to the
 * dispatcher for those flows to finish.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.logging.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 功能：邀请有奖
 */
@RuntimePermissions
public class AwardWinningInvitingActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_winning_inviting);
        ButterKnife.bind(this);
        setupTopBar();
        initData();
    }

    private void initData() {
    }

    private void setupTopBar() {
        mTopBar.setTopbarTitle("");
        // The right-hand title works as a link to MyRecommendDetailActivity.
        mTopBar.setRightTitleRes(R.string.my_recommend_detail, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(AwardWinningInvitingActivity.this, MyRecommendDetailActivity.class));
            }
        });
    }

    @OnClick(R.id.btn_invite_friends)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_invite_friends:
                // Checks both storage permissions first: shareInvitation runs at once if they are
                // granted, otherwise after the prompt.
                AwardWinningInvitingActivityPermissionsDispatcher.shareInvitationWithCheck(this);
                break;
            case R.id.tv_invite_merchant:
                startActivity(new Intent(this, InvitingCardActivity.class));
                break;
        }
    }

    /**
     * Runs only after both storage permissions are granted.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void shareInvitation() {
        // MainActivity.campaigns is a static field shared with the main screen. When it is null
        // there is no campaign to share, so the invite card screen opens instead of the share
        // panel.
        if (MainActivity.campaigns != null) {
            UMWeb web = new UMWeb(MainActivity.campaigns.getUrl()); //链接
            web.setTitle(MainActivity.campaigns.getTitle());//标题
            web.setThumb(new UMImage(getActivityContext(), MainActivity.campaigns.getImg()));
            web.setDescription(MainActivity.campaigns.getContent());//描述
            // The panel offers four SHARE_MEDIA platforms; shareListener receives the result for
            // whichever one the user picks.
            new ShareAction(AwardWinningInvitingActivity.this)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .open();
        } else {
            startActivity(new Intent(this, InvitingCardActivity.class));
        }
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showSdCardRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法完成分享！");
        // proceed() goes on to the system prompt right after the toast.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onSdCardPermissionDenied() {
        // Refused this time; a later tap can ask again.
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onSdCardPermissionNeverAskAgain() {
        // Refused with never-ask-again, so the prompt no longer appears and only this toast is
        // shown.
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the dispatcher never sees the answer, and shareInvitation would
        // not run after a grant.
        AwardWinningInvitingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToastRes(R.string.share_success);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShortToastRes(R.string.share_failed);
            Logger.e("onError " + t);
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToastRes(R.string.share_canceled);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK only learns the results from the platform apps it launched through this
        // forwarding, so the shareListener callbacks depend on it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
