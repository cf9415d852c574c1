/*
 * Shows a campaign web page in an embedded WebView and lets the page's JavaScript report a prize
 * or ask to share a link to WeChat Moments. start() packs the extras, and onCreate binds the
 * views, reads the extras, sets up the WebView and loads the URL. A share request fetches a share
 * id and URL for the transaction and stores them in fields. It then passes through the Handler and
 * the permission helper to checkTalentAndShare, which checks the account's eligibility.
 * shareToWeChatCircle posts the link, and a successful share is reported with the stored id before
 * the activity finishes.
 */
package com.ralletec.huifuquan.ui.activity.campaign;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.bean.campaign.Prize;
import com.ralletec.huifuquan.bean.campaign.ShareMsg;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.Apply4PromotionManagerActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PermissionsDispatcher annotations mark which methods run on grant, rationale, denial and
 * never-ask-again; CampaignH5PermissionHelper calls these methods directly.
 */
@RuntimePermissions
public class CampaignH5Activity extends BaseActivity {
    /**
     * The three view fields are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;//进度条
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    /**
     * Null when the caller passed null; shareToWeChatCircle then falls back to the bundled logo
     * and default text.
     */
    private WebViewInfo webViewInfo;//网页信息
    private String topBarTitle;//页面的标题
    private IWXAPI wxApi;
    /**
     * Holds the start URL re-read from the intent on each loadPage, not the page the user has
     * navigated to.
     */
    private String currentUrl;

    /**
     * Used as the title of the shared web link.
     */
    private String shareTitle = "";//分享标题
    /**
     * Kept as a string and parsed to a double only inside showPrize.
     */
    private String price;//支付金额
    private Prize prize;//奖品

    /**
     * -1 when the extra is missing; it is the key sent to getTurntableShare.
     */
    private long transactionId;
    /**
     * shareId and shareUrl stay empty until requestShareMsg succeeds; reportShare sends shareId
     * and shareToWeChatCircle needs shareUrl.
     */
    private String shareId = "";
    private String shareUrl = "";

    /**
     * @param transactionId 订单ID
     * @param shareTitle    分享标题
     */
    public static void start(Context context, WebViewInfo webViewInfo, String url, String price, long transactionId, String shareTitle) {
        // The extra keys here must match the ones read in initData and loadPage.
        Intent intent = new Intent(context, CampaignH5Activity.class);
        intent.putExtra("web_view_info", webViewInfo);//页面显示信息
        intent.putExtra("price", price);
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("extra_web_url", url);
        // This key is always present when the activity is started this way, so initData's fallback
        // to the default page title only applies to other intents.
        intent.putExtra("extra_top_bar_title", webViewInfo == null ? "" : webViewInfo.getTitle());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Must run before initData, which uses mTopBar.
        ButterKnife.bind(this);
        initData();
        configureWebView();//配置WebView
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super so the WebView releases its resources when the activity goes away.
        mWebView.destroy();
    }

    private void initData() {
        price = getIntent().getStringExtra("price");
        shareTitle = getIntent().getStringExtra("shareTitle");
        transactionId = getIntent().getLongExtra("transactionId", -1);
        // hasExtra is true even when the stored value is empty, so an empty title is kept rather
        // than replaced.
        topBarTitle = getIntent().hasExtra("extra_top_bar_title") ? getIntent().getStringExtra("extra_top_bar_title") : getString(R.string.web_page);
        webViewInfo = getIntent().getParcelableExtra("web_view_info");
        // A fixed title is set here regardless of topBarTitle.
        mTopBar.setTopbarTitle("聚乐汇抽奖");
        mTopBar.getTopbarMenu().setContentDescription("刷新");
        // Refresh reloads the intent's start URL, so it returns from any page navigated to inside
        // the WebView.
        mTopBar.setMenuButton(R.mipmap.icon_refresh, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics SDK before doing the work.
                VdsAgent.onClick(this, v);
                loadPage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to Umeng so share callbacks can complete after returning from the WeChat app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper acts only on its own request code and dispatches to the annotated methods
        // below.
        CampaignH5PermissionHelper.handleShareResult(this,requestCode,grantResults);
    }

    /**
     * Reached only once storage permissions are granted, through the helper. It then asks the
     * server whether the user may share.
     */
    @NeedsPermission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
            .READ_EXTERNAL_STORAGE})
    public void checkTalentAndShare() {

        if (hasToken()) {
            // Result codes: 200 shares with the user's rcode; 201 shows a message and opens the
            // promotion-manager application screen; 407 asks for login; anything else shows the
            // server message or a generic failure.
            ServiceFactory.getInstance().getShopApi().checkTalent(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult result = response.body();
                        if (result.getCode() == 200) {
                            User user = UserUtils.getCurrentUser();
                            // Empty string when no user is cached.
                            String rcode = (user != null) ? user.getRcode() : "";
                            shareToWeChatCircle(rcode);
                        } else if (result.getCode() == 201) {
                            String msg = result.getMessage();
                            ToastUtils.showShortToast(TextUtils.isEmpty(msg) ? getString(R.string.not_pm_2_share) : msg);
                            startActivity(new Intent(getActivityContext(), Apply4PromotionManagerActivity.class));
                        } else if (result.getCode() == 407) {
                            ToastUtils.showShortToast("请先登录");
                        } else {
                            String msg = result.getMessage();
                            ToastUtils.showShortToast(TextUtils.isEmpty(msg) ? getString(R.string.share_failed) : msg);
                        }

                    } else {
                        ToastUtils.showShortToast(getString(R.string.share_failed));
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    ToastUtils.showShortToast(getString(R.string.share_failed));
                }
            });
        } else {
            ToastUtils.showShortToastRes(R.string.login_first);
            startLoginActivity();
        }

    }

    @OnShowRationale(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
            .READ_EXTERNAL_STORAGE})
    public void showStorageRationale(PermissionRequest listener) {
        // Shows the rationale as a toast and re-requests at once, without waiting for the user.
        ToastUtils.showShortToast("没有读写SD卡权限无法完成分享！");
        listener.proceed();
    }

    @OnPermissionDenied(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
            .READ_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @permissions.dispatcher.OnNeverAskAgain(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
            .READ_EXTERNAL_STORAGE})
    public void onStoragePermissionNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    private void loadPage() {
        currentUrl = getIntent().getStringExtra("extra_web_url");
        // loadPage also replaces the chrome client with a new ProgressChromeClient on each call.
        mWebView.loadUrl(currentUrl);
        WebChromeClient webChromeClient = new ProgressChromeClient();
        VdsAgent.setWebChromeClient(mWebView, webChromeClient);
    }


    @SuppressWarnings("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings settings = mWebView.getSettings();
        // Wide viewport makes the page lay out at its own width instead of the screen width.
        settings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        settings.setSupportZoom(true); //支持缩放
        // JavaScript is required for JsInterface calls from the page.
        settings.setJavaScriptEnabled(true);//设置支持javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // setAcceptThirdPartyCookies is only called on Lollipop and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView , true);
        }
        // Downloads are handed to another app through an ACTION_VIEW intent instead of being saved
        // here.
        mWebView.setDownloadListener(new DownloadHandler());
        // Exposed to page scripts under the name "android", so the page calls
        // android.showPrize(json) and android.shareCampaign(json).
        mWebView.addJavascriptInterface(new JsInterface(), "android");
        mWebView.setWebViewClient(new WebViewClient() {//增加页面访问逻辑处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView; returning true tells the WebView the
                // load has been handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // The progress bar is visible from page start to page finish and hidden otherwise.
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                mProgressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, url);
            }
        });
        VdsAgent.setWebChromeClient(mWebView, new ProgressChromeClient());

    }

    /**
     * Feeds the WebView's progress (0 to 100) into the progress bar.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            mProgressBar.setProgress(progress);
            super.onProgressChanged(view, progress);
        }
    }

    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the activity only when there
        // is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a web link card for shareUrl. The thumbnail is webViewInfo's logo URL when set, or
     * else the bundled icon; the description is webViewInfo's content when set, or else default
     * text.
     */
    public void shareToWeChatCircle(String rcode) {
        UMWeb umShareWebWXCircle = new UMWeb(shareUrl);
        UMImage umImage;
        String content;
        if (webViewInfo != null) {
            umShareWebWXCircle.setTitle(shareTitle);
            if (TextUtils.isEmpty(webViewInfo.getLogoUrl())) {
                umImage = new UMImage(getActivityContext(), R.mipmap.icon_share_logo);
            } else {
                umImage = new UMImage(getActivityContext(), webViewInfo.getLogoUrl());
            }
            content = TextUtils.isEmpty(webViewInfo.getContent()) ? "我在聚乐汇发现身边的好店，快来一起加入吧！" : webViewInfo.getContent();
        } else {
            umShareWebWXCircle.setTitle(shareTitle);
            umImage = new UMImage(getActivityContext(), R.mipmap.icon_share_logo);
            content = "我在聚乐汇发现身边的好店，快来一起加入吧！";
        }
        umShareWebWXCircle.setThumb(umImage);
        umShareWebWXCircle.setDescription(content);
        // With an empty shareUrl nothing is shared and no message is shown.
        if (!TextUtils.isEmpty(shareUrl)) {
            new ShareAction(CampaignH5Activity.this)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(umShareWebWXCircle)
                    .setCallback(shareListener)
                    .share();
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Reports the share with the stored shareId, then closes the page.
            reportShare();
            ToastUtils.showShortToast("分享成功,积分已到账");
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShortToastRes(R.string.share_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShortToastRes(R.string.share_canceled);
        }
    };

    /**
     * Methods callable from page JavaScript; each returns a constant string to the caller.
     */
    public class JsInterface {

        @JavascriptInterface
        public String showPrize(String prizeStr) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                prize = gson.fromJson(prizeStr, Prize.class);
                double pricetemp = Double.parseDouble(price);
                // This local shadows the price field inside the switch.
                double price = pricetemp * 0.9;
                switch (prize.getItemType()) {
                    case 1://提示奖品名称
                        ToastUtils.showShortToast(prize.getName());
                        break;
                    case 2://固定额外积分
                        ToastUtils.showShortToast((int) (price + prize.getItemValue().doubleValue()) + "积分已到账");
                        break;
                    case 3://按比例额外积分
                        ToastUtils.showShortToast((int) (price + prize.getItemValue().doubleValue() * price) + "积分已到账");
                        break;
                }
                // Any exception, such as unparsable JSON or price, skips both the toast and
                // finish.
                finish();
            } catch (Exception e) {
            }
            return "showPrize";
        }

        @JavascriptInterface
        public String shareCampaign(String prizeStr) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // A parse failure is swallowed, and the share request below is still sent.
                prize = gson.fromJson(prizeStr, Prize.class);
            } catch (Exception e) {
            }
            requestShareMsg();
            return "shareCampaign";
        }
    }

    /**
     * On a 200 response, stores the share id and URL, then signals the handler to start the
     * permission and share flow. Other responses and failures do nothing.
     */
    private void requestShareMsg() {
        ServiceFactory.getInstance().getShopApi().getTurntableShare(transactionId).enqueue(new Callback<ApiResult<ShareMsg>>() {
            @Override
            public void onResponse(Call<ApiResult<ShareMsg>> call, Response<ApiResult<ShareMsg>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                    shareId = response.body().getData().getId();
                    shareUrl = response.body().getData().getShareUrl();
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<ShareMsg>> call, Throwable t) {
            }
        });
    }

    private void reportShare() {
        // Results and failures are ignored.
        ServiceFactory.getInstance().getShopApi().reportShareSuccess(shareId).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {

            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Any message starts the storage permission request on the activity's main looper.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            CampaignH5PermissionHelper.requestSharePermission(CampaignH5Activity.this);
            return false;
        }
    });
}
