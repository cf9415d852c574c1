/*
 * Shows a payment-in-progress screen built from intent extras, and lets the user share the shop or
 * a stored campaign through the share SDK. start packs six extras. onCreate binds the views, then
 * initViews reads those extras into fields and writes the amount, shop name and mode into the text
 * views. A tap on tv_share_shop reaches shareShop only after a storage permission check, whose
 * answer returns through onRequestPermissionsResult. Both sharing paths report their outcome
 * through shareListener2, and onActivityResult also hands results to the share SDK.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.home.Campaign;
import com.ralletec.huifuquan.ui.dialog.CampaignRewardDlg;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;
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

import me.shaohui.bottomdialog.BottomDialog;

/**
 * Overrides the click, share and permission callbacks of PaySuccessActivity, so the parent's
 * machinery ends up running the versions defined here.
 */
public class PayIngActivity extends PaySuccessActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.tv_pay_amount)
    TextView mTvPayAmount;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;

    @BindView(R.id.tv_pay_mode)
    TextView mTvPayMode;

    /**
     * -1 stands for an unknown shop; readIntentExtras falls back to the same value when the extra
     * is absent, and shareShop writes it into the URL unchanged.
     */
    private long shopId = -1L;
    /**
     * Raw strings from the intent; payAmount2 is displayed as given and is parsed as a number only
     * in checkCampaignReward.
     */
    private String payAmount2;
    private String shopName2;
    private String payMode2;
    private String shopImage2;

    /**
     * The extra keys here must match the ones readIntentExtras reads; the amount travels as text,
     * so any formatting is up to the caller.
     */
    public static void start(Context context, long shopId, String payAmount, String shopName, String payMode, String shopImage) {
        Intent intent = new Intent(context, PayIngActivity.class);
        intent.putExtra("extra_shop_id", shopId);
        intent.putExtra("extra_pay_amount", payAmount);
        intent.putExtra("extra_shop_name", shopName);
        intent.putExtra("extra_pay_mode", payMode);
        intent.putExtra("extra_shop_image", shopImage);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ing);
        // Binding must follow setContentView so the annotated fields resolve against this layout,
        // and must precede initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.pay_ing));
        // Extras must be read first, otherwise the fields are still null when showPayInfo formats
        // them.
        readIntentExtras();
        showPayInfo();
    }

    /**
     * Shows the campaign reward dialog at most once per campaign id. The check applies when a
     * minimum order amount is stored (anything but "-1") and this payment reaches it; the campaign
     * id is then saved as the reward id, so the next call finds the two equal and skips. Example:
     * stored amount "50", payAmount2 "60", reward id "c1", campaign "c2" gives 60 >= 50, so "c2"
     * is saved and the dialog is shown; a repeat call finds "c2" equals "c2" and does nothing.
     */
    @Deprecated
    private void checkCampaignReward() {
        String rewardId = PrefsUtil.getString2("key_campaign_reward_id", "CAMPAIGN_REWARD_ID");
        String campaignId = PrefsUtil.getString2("key_campaign_id", "CAMPAIGN_ID");
        String orderAmountText = PrefsUtil.getString2("key_campaign_order_amount", "-1");
        if (!orderAmountText.equals("-1")) {
            // A non-numeric stored amount, or a null or non-numeric payAmount2, makes parseDouble
            // throw; the catch logs the error and no dialog appears.
            try {
                double orderAmount = Double.parseDouble(orderAmountText);
                double payAmount = Double.parseDouble(payAmount2);
                if (payAmount >= orderAmount && !rewardId.equals(campaignId)) {
                    // Saved before the dialog is shown, so the once-per-campaign mark holds even
                    // if the user dismisses the dialog without sharing.
                    saveCampaignRewardId(campaignId);
                    final CampaignRewardDlg rewardDlg = new CampaignRewardDlg();
                    rewardDlg.setClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The campaign is rebuilt from preferences at click time, so it
                            // carries whatever share URL, title and description are stored at that
                            // moment.
                            Campaign campaign = new Campaign();
                            campaign.setShareUrl(PrefsUtil.getString2("key_campaign_share_url", ""));
                            campaign.setTitle(PrefsUtil.getString2("key_campaign_title", ""));
                            campaign.setDescription(PrefsUtil.getString2("key_campaign_desc", ""));
                            showSharePanel(campaign);
                        }
                    });
                    FragmentManager manager = getSupportFragmentManager();
                    String tag = CampaignRewardDlg.class.getSimpleName();
                    // Shown through VdsAgent, the same analytics agent that every click handler
                    // here reports to first.
                    VdsAgent.showDialogFragment(rewardDlg, manager, tag);
                }
            } catch (Exception e) {
                com.logging.logger.Logger.e(e);
            }
        }
    }

    /**
     * Opens a bottom sheet with four platform buttons and a close button. The buttons are wired in
     * bindView, which receives the inflated layout_share_panel, so every id looked up there must
     * exist in that layout.
     */
    private void showSharePanel(final Campaign campaign) {
        BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        dialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(final View v) {
                v.findViewById(R.id.ll_sina).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        shareCampaign(SHARE_MEDIA.SINA, campaign);
                        // Dismissal follows the start of the share, so the sheet closes whatever
                        // the share's outcome.
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        shareCampaign(SHARE_MEDIA.QQ, campaign);
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        shareCampaign(SHARE_MEDIA.WEIXIN, campaign);
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.ll_wxcircle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        shareCampaign(SHARE_MEDIA.WEIXIN_CIRCLE, campaign);
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dialog.dismiss();
                    }
                });
            }
        }).setLayoutRes(R.layout.layout_share_panel)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .show();
    }

    /**
     * Shared by shareCampaign and shareShop; onStart does nothing, and each other outcome shows a
     * short toast.
     */
    private UMShareListener shareListener2 = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToastRes(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShortToastRes(R.string.share_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToastRes(R.string.share_canceled);
        }
    };

    /**
     * Appends the current user's rcode as a query parameter, or an empty value when no user is
     * signed in. For example, share URL U with rcode "ab12" gives "U?rcode=ab12", and with no user
     * gives "U?rcode=". Unlike shareShop, this sends straight to one chosen platform via share()
     * rather than opening a selection board.
     */
    private void shareCampaign(SHARE_MEDIA platform, Campaign campaign) {
        User user = UserUtils.getCurrentUser();
        String rcode = (user != null ? user.getRcode() : "");
        String url = campaign.getShareUrl() + "?rcode=" + rcode;
        UMWeb web = new UMWeb(url);
        web.setTitle(campaign.getTitle());
        // The thumbnail is a bundled app icon, not an image taken from the campaign.
        web.setThumb(new UMImage(getActivityContext(), R.mipmap.ic_share_logo));
        web.setDescription(campaign.getDescription());
        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener2)
                .share();
    }

    /**
     * Records which campaign's reward has been shown; checkCampaignReward compares this value with
     * the current campaign id.
     */
    private void saveCampaignRewardId(String rewardId) {
        PrefsUtil.putString("key_campaign_reward_id", rewardId);
    }

    private void showPayInfo() {
        // format_yuan receives the amount text itself, so the value is shown exactly as it was
        // passed to start, with no numeric rounding.
        mTvPayAmount.setText(String.format(getString(R.string.format_yuan), payAmount2));
        mTvShopName.setText(shopName2);
        mTvPayMode.setText(payMode2);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        shopId = intent.getLongExtra("extra_shop_id", -1L);
        payAmount2 = intent.getStringExtra("extra_pay_amount");
        shopName2 = intent.getStringExtra("extra_shop_name");
        payMode2 = intent.getStringExtra("extra_pay_mode");
        shopImage2 = intent.getStringExtra("extra_shop_image");
    }

    @Override
    @OnClick(R.id.tv_share_shop)
    public void onClick() {
        // Goes through the dispatcher generated for PaySuccessActivity, which runs shareShop only
        // once storage permission is granted; because this instance is passed in, the override
        // below is the one that runs.
        PaySuccessActivityPermissionsDispatcher.shareShopWithCheck(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed to the share SDK, which uses them to finish shares made through
        // a platform app and to report back to shareListener2.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher resume the pending shareShop call or route to the denied
        // or never-ask handler.
        PaySuccessActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // Opens the share panel for the shop page, carrying the user's referral code when logged in
    @Override
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void shareShop() {
        // hasToken decides whether the rcode is filled in; for example, shopId 42 with no token
        // gives the query shopId=42&rcode= with an empty code, and a missing shop extra shows up
        // as -1.
        String url = String.format("https://app.example/business/business.html?shopId=%1$s&rcode=%2$s",
                String.valueOf(shopId), (hasToken() ? UserUtils.getCurrentUser().getRcode() : ""));
        UMWeb web = new UMWeb(url);
        web.setTitle(shopName2);
        // The thumbnail is loaded from the shop image string taken from the intent.
        web.setThumb(new UMImage(getActivityContext(), shopImage2));
        web.setDescription("我在星河系统，为" + shopName2 + "");
        // open() shows the SDK's own board, limited to these four platforms, and the user's choice
        // is shared with the same web media.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener2)
                .open();
    }

    @Override
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法完成分享！");
        // Proceeding straight after the toast means the rationale never waits on the user; the
        // system permission prompt follows at once.
        request.proceed();
    }

    @Override
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        // Only a toast is shown; the share does not run.
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @Override
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAsk() {
        // Reached when the user has ruled out further prompts; the toast is the only feedback and
        // the share does not run.
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }
}
