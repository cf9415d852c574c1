/*
 * Shows the result of a completed payment and offers sharing afterwards. The static starters pack
 * the order details into intent extras, and onCreate binds the views, reads those extras back and
 * fills in the amount, shop and payment mode. Only on a first creation, not a restore from saved
 * state, does it fetch the order's campaign, post a PaySuccessEvent and, for pay type 10, open
 * PayProblemActivity. A campaign flagged as active reaches the handler, which opens the campaign
 * web page after a short delay. Sharing the shop goes through PaySuccessPermissions, which calls
 * shareShop once storage access is granted, and share and permission results are forwarded back
 * through onActivityResult and onRequestPermissionsResult.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.NewCampaign;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.bean.home.Campaign;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.PaySuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.campaign.CampaignH5Activity;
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
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import me.shaohui.bottomdialog.BottomDialog;

@RuntimePermissions
public class PaySuccessActivity extends BaseActivity {

    /**
     * Launches with an order id and no type, so payType falls back to 0 and the problem screen is
     * not opened. The extra keys must match those read in readIntentExtras.
     */
    public static void start(Context context, long shopId, String payAmount
            , String shopName, String payMode, String shopImage, long orderId) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("extra_shop_id", shopId);
        intent.putExtra("extra_pay_amount", payAmount);
        intent.putExtra("extra_shop_name", shopName);
        intent.putExtra("extra_pay_mode", payMode);
        intent.putExtra("extra_shop_image", shopImage);
        intent.putExtra("extra_order_id", orderId);
        context.startActivity(intent);
    }


    /**
     * Passes a pay type but no order id, so orderId reads back as -1 and loadCampaign sends that
     * value. A type of 10 also opens PayProblemActivity.
     */
    public static void startWithType(Context context, int type, long shopId, String payAmount
            , String shopName, String payMode, String shopImage){
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("extra_shop_id", shopId);
        intent.putExtra("extra_pay_amount", payAmount);
        intent.putExtra("extra_shop_name", shopName);
        intent.putExtra("extra_pay_mode", payMode);
        intent.putExtra("extra_shop_image", shopImage);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * -1 marks an id that is absent from the intent, matching the defaults used in
     * readIntentExtras.
     */
    private long shopId = -1L;
    private long orderId = -1L;
    private String payAmount;
    private String shopName;
    private String payMode;
    private String shopImage;
    /**
     * Read from the "type" extra; a value of 10 opens the pay-problem screen on first creation.
     */
    private int payType =0;
    /**
     * Filled by loadCampaign's response and read later by handler when it builds the turntable
     * page.
     */
    private NewCampaign campaign;
    /**
     * True when the activity is being recreated from saved state; it suppresses the one-time work
     * in initViews.
     */
    private boolean restoredState;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_pay_amount)
    TextView mTvPayAmount;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_pay_mode)
    TextView mTvPayMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);

        restoredState = savedInstanceState != null;
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.pay_success));
        // Extras must be read before showPayInfo and loadCampaign, which use payAmount, shopName,
        // payMode and orderId.
        readIntentExtras();
        showPayInfo();
        if (!restoredState) {
            loadCampaign(orderId);
            // This posts only on the first onCreate, so recreating the activity (for example on
            // rotation) does not post the event again.
            InstanceHolder.getInstance().post(new PaySuccessEvent());
            // The problem screen opens on top of this one and, like the rest of this block, is
            // skipped on restore.
            if(payType == 10){
                PayProblemActivity.launch(this);
            }
        }
    }

    /**
     * 检查是否活动金额,并分享
     */
    @Deprecated
    private void checkCampaignReward() {
        String rewardId = PrefsUtil.getString2("key_campaign_reward_id", "CAMPAIGN_REWARD_ID");
        String originCampaignId = PrefsUtil.getString2("key_campaign_id", "CAMPAIGN_ID");
        String orderAmount = PrefsUtil.getString2("key_campaign_order_amount", "-1");
        if (orderAmount.equals("-1")) {
            return;
        }

        try {
            double orderAmountNumber = Double.parseDouble(orderAmount);
            double paidAmount = Double.parseDouble(payAmount);
            if (paidAmount >= orderAmountNumber) {
                if (!rewardId.equals(originCampaignId)) {
                    saveCampaignRewardId(originCampaignId);
                    CampaignRewardDlg rewardDialog = new CampaignRewardDlg();
                    rewardDialog.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Campaign campaign = new Campaign();
                            campaign.setShareUrl(PrefsUtil.getString2("key_campaign_share_url", ""));
                            campaign.setTitle(PrefsUtil.getString2("key_campaign_title", ""));
                            campaign.setDescription(PrefsUtil.getString2("key_campaign_desc", ""));
                            showSharePanel(campaign);
                        }
                    });
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    String fragmentTag = CampaignRewardDlg.class.getSimpleName();
                    rewardDialog.show(fragmentManager, fragmentTag);
                }
            }
        } catch (Exception e) {
            com.logging.logger.Logger.e(e);
        }
    }

    /**
     * Builds a bottom sheet with four share targets and a close button. Each target shares the
     * given campaign and then dismisses the sheet, and touching outside the sheet also closes it.
     */
    private void showSharePanel(final Campaign campaign) {
        final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        dialog.setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.ll_sina).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareCampaign(SHARE_MEDIA.SINA, campaign);
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareCampaign(SHARE_MEDIA.QQ, campaign);
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareCampaign(SHARE_MEDIA.WEIXIN, campaign);
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_wxcircle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareCampaign(SHARE_MEDIA.WEIXIN_CIRCLE, campaign);
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutRes(R.layout.layout_share_panel)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .show();
    }


    /**
     * The link is the campaign URL with the current user's rcode appended as a query parameter, or
     * an empty rcode when no user is returned. For example, URL u and rcode abc give u?rcode=abc.
     */
    private void shareCampaign(SHARE_MEDIA platform, Campaign campaign) {
        User user = UserUtils.getCurrentUser();
        String rcode = user!=null?user.getRcode():"";
        String url = campaign.getShareUrl()+"?rcode="+rcode;
        UMWeb urlMedia = new UMWeb(url);
        urlMedia.setTitle(campaign.getTitle());
        urlMedia.setThumb(new UMImage(getActivityContext(), R.mipmap.ic_share_logo));
        urlMedia.setDescription(campaign.getDescription());
        // Shares straight to the one chosen platform; the outcome is reported through
        // shareListener as a toast.
        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(urlMedia)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Stores the campaign id under the reward-id preference key, replacing any earlier value.
     */
    private void saveCampaignRewardId(String originCampaignId) {
        PrefsUtil.putString("key_campaign_reward_id", originCampaignId);
    }


    private void showPayInfo() {
        // format_yuan is filled with the amount string exactly as it was received, with no number
        // parsing here.
        mTvPayAmount.setText(String.format(getString(R.string.format_yuan), payAmount));
        mTvShopName.setText(shopName);
        mTvPayMode.setText(payMode);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        shopId = intent.getLongExtra("extra_shop_id", -1L);
        orderId = intent.getLongExtra("extra_order_id", -1L);
        payAmount = intent.getStringExtra("extra_pay_amount");
        shopName = intent.getStringExtra("extra_shop_name");
        payMode = intent.getStringExtra("extra_pay_mode");
        shopImage = intent.getStringExtra("extra_shop_image");
        try {
            payType = intent.getIntExtra("type",0);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.tv_share_shop)
    public void onClick() {
        // Sharing starts only through the permission helper, which calls shareShop
        // once both storage permissions are held.
        PaySuccessPermissions.requestStoragePermissions(this);
    }

    /**
     * Used by both shop and campaign sharing. onStart does nothing, and each of the other three
     * callbacks shows a short toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs this forwarding to receive results that come back from the
        // target apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the permission helper, which then calls shareShop or one of the
        // three storage callbacks below.
        PaySuccessPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    // Opens the share panel for the shop page.
    @NeedsPermission({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE

    })
    void shareShop() {
        // The link carries the shop id, plus the current user's rcode only when hasToken() is
        // true; otherwise the rcode is an empty string.
        String shareUrl = String.format("https://shop.example/business/business.html?shopId=%1s&rcode=%2s"
                , String.valueOf(shopId), hasToken() ? UserUtils.getCurrentUser().getRcode() : "");
        UMWeb urlMedia = new UMWeb(shareUrl);
        urlMedia.setTitle(shopName);
        // The thumbnail is loaded from shopImage as given in the intent.
        urlMedia.setThumb(new UMImage(getActivityContext(), shopImage));
        urlMedia.setDescription("我在星辰云系统，为" + shopName + "代言，万物互联，共享经济");
        // open() shows the library's platform chooser, limited to the four listed targets, unlike
        // shareCampaign, which shares straight to a single platform.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(urlMedia)
                .setCallback(shareListener)
                .open();
    }

    @OnShowRationale({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    })
    void onStoragePermissionRationale(PermissionRequest request) {
        // Runs instead of the system dialog when a rationale is due. It shows a toast and does not
        // call proceed or cancel on the request.
        ToastUtils.showShortToast("没有读写SD卡权限无法完成分享！");
    }

    @OnPermissionDenied({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    })
    void onStoragePermissionDenied() {
        // Reached after a plain refusal, or on apps targeting below SDK 23 when storage access is
        // missing.
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    })
    void onStoragePermissionNeverAsk() {
        // Reached when the user has refused and the system no longer offers a rationale.
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }


    /**
     * Fetches the campaign tied to an order. Only a successful HTTP response with a body whose
     * code is 200 updates campaign, and only an active campaign (isCampaign == 1) signals the
     * handler. onFailure is empty, so a failed call simply leaves the screen without a campaign.
     */
    public void loadCampaign(long orderId){
        ServiceFactory.getInstance()
                .getShopApi().getCampaign(orderId).enqueue(
                new Callback<ApiResult<NewCampaign>>() {
                    @Override
                    public void onResponse(Call<ApiResult<NewCampaign>> call, Response<ApiResult<NewCampaign>> response) {
                        if(response.isSuccessful() && response.body() != null){
                            ApiResult<NewCampaign> apiResult = response.body();
                            Log.e("testCa",apiResult.toString());
                            if(apiResult.getCode() == 200){
                                // campaign is overwritten even when the data is null or inactive;
                                // only an active campaign leads to the handler being signalled.
                                campaign = apiResult.getData();
                                // getData() may be null, so it is checked before use.
                                if(campaign != null && campaign.getIsCampaign() == 1)
                                    handler.sendEmptyMessage(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<NewCampaign>> call, Throwable t) {

                    }
                }
        );
    }

    // Opens the campaign turntable page shortly after the campaign has loaded.
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The field is read at handling time, not at the moment the message was sent.
            if(campaign != null){
                final WebViewInfo webViewInfo = new WebViewInfo();
                webViewInfo.setWebUrl(campaign.getTurntableUrl());

                // The inner Handler posts to the current thread's looper 400 ms later. The
                // turntable URL is passed both inside webViewInfo and as its own argument.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CampaignH5Activity.start(
                                PaySuccessActivity.this, webViewInfo, campaign.getTurntableUrl(), payAmount, orderId, campaign.getName());
                    }
                },400);
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });


}
