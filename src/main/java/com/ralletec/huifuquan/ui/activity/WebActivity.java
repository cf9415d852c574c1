/*
 * Shows a web page in an X5 WebView under a top bar with a share button, and shares the page link
 * with the user's referral code. A tap on share goes through SharePermissionHelper, which calls
 * share() once storage access is held. share() asks the shop API whether the user may share, and
 * only on code 200 calls doShare, which appends rcode to the URL and opens the share panel.
 * Permission and activity results are forwarded to the helper and the share SDK. The back key
 * walks the page history first.
 */
package com.ralletec.huifuquan.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RuntimePermissions
public class WebActivity extends BaseActivity
{

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    private IWXAPI mWxApi;

    private String mUrl;

    private WebViewInfo mShareInfo;

    private String mTitle;

    /**
     * Turns the share SDK's outcome into a short toast; onStart does nothing.
     */
    private UMShareListener mShareListener = new UMShareListener()
    {
        @Override
        public void onStart(SHARE_MEDIA platform)
        {

        }

        @Override
        public void onResult(SHARE_MEDIA platform)
        {
            ToastUtils.showShortToastRes(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable)
        {
            ToastUtils.showShortToastRes(R.string.share_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            ToastUtils.showShortToastRes(R.string.share_canceled);
        }
    };


    /**
     * The title extra is always put, as an empty string when shareInfo is null. initTopBar then
     * keeps the empty title, and onPageFinished replaces it with the page's own title.
     */
    public static void start(Context context, WebViewInfo shareInfo, String url)
    {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_view_info", shareInfo);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("extra_top_bar_title", shareInfo == null ? "" : shareInfo.getTitle());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initTopBar();
        initWebView();
        loadUrl();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Destroys the WebView along with the activity so it stops loading and releases its
        // resources.
        mWebView.destroy();
    }

    private void initTopBar()
    {
        // Falls back to the web_page string only when the extra is absent, not when it is empty.
        // For example, start() with no share info yields an empty title, so the page title is used
        // later.
        mTitle = getIntent().hasExtra("extra_top_bar_title") ? getIntent().getStringExtra("extra_top_bar_title") : getString(R.string.web_page);
        mShareInfo = getIntent().getParcelableExtra("web_view_info");
        mTopBar.setTopbarTitle(mTitle);
        mTopBar.getTopbarMenu().setContentDescription("分享");
        // The share button starts the permission flow rather than sharing directly; share() runs
        // only once both storage permissions are held.
        mTopBar.setMenuButton(R.mipmap.icon_h5_share, new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                SharePermissionHelper.requestSharePermissions(WebActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded so the share SDK can complete share flows opened by doShare that return
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every result goes to the helper, which acts only on its own request code, 35.
        SharePermissionHelper.handleSharePermissionResult(WebActivity.this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void share()
    {
        // Without a token, the user is sent to log in and no request is made.
        if (hasToken())
        {
            ServiceFactory.getInstance().getShopApi().checkTalent(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult>()
            {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response)
                {
                    if (response.isSuccessful() && response.body() != null)
                    {
                        ApiResult result = response.body();
                        // Code 200 shares with the current user's rcode, or an empty one if no
                        // user is stored. 201 opens the promotion-manager application screen, and
                        // 407 asks for login without opening it. Any other code shows the server
                        // message or a generic failure.
                        if (result.getCode() == 200)
                        {
                            User user = UserUtils.getCurrentUser();
                            String rcode = user != null ? user.getRcode() : "";
                            doShare(rcode);
                        } else if (result.getCode() == 201)
                        {
                            String message = result.getMessage();
                            if ( TextUtils.isEmpty(message)) {
                                message = getString(R.string.not_pm_2_share);
                            }
                            ToastUtils.showShortToast(message);
                            startActivity(new Intent(getActivityContext(), Apply4PromotionManagerActivity.class));
                        }
                        else if(result.getCode() == 407) {
                            ToastUtils.showShortToast("请先登录");
                        }
                        else
                        {
                            String message = result.getMessage();
                            if (TextUtils.isEmpty(message))
                            {
                                message = getString(R.string.share_failed);
                            }
                            ToastUtils.showShortToast(message);
                        }
                    } else
                    {
                        // An HTTP error or an empty body counts as a share failure, as does a
                        // network failure below.
                        ToastUtils.showShortToast(getString(R.string.share_failed));
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t)
                {
                    ToastUtils.showShortToast(getString(R.string.share_failed));
                }
            });
        } else
        {
            ToastUtils.showShortToastRes(R.string.login_first);
            startLoginActivity();
        }
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showRationaleForStorage(PermissionRequest request)
    {
        // The rationale is only a toast. proceed() follows at once, so the system dialog appears
        // without waiting for the user.
        ToastUtils.showShortToast("没有读写SD卡权限无法完成分享！");
        request.proceed();
    }


    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied()
    {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStoragePermissionNeverAskAgain()
    {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    private void loadUrl()
    {
        // Kept in mUrl because doShare builds the shared link from it, not from the page currently
        // shown.
        mUrl = getIntent().getStringExtra("extra_web_url");
        mWebView.loadUrl(mUrl);
    }

    private void initWebView()
    {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        // Scripts may run, open windows without a user gesture and use DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // setAcceptThirdPartyCookies exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21)
        {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        mWebView.setDownloadListener(new FileDownloadListener());
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url)
            {
                // Loading the URL and returning true keeps every link navigation inside this
                // WebView.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon)
            {
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                mProgressBar.setVisibility(View.GONE);
                // Only an empty title is replaced, so a title from the intent or the default
                // string stays.
                if (TextUtils.isEmpty(mTitle))
                {
                    mTopBar.setTopbarTitle(view.getTitle());
                }
                super.onPageFinished(view, url);
            }
        });
        WebView webView = mWebView;
        // The chrome client reports load progress to the bar, which the page start and finish
        // callbacks above show and hide.
        ProgressChromeClient progressChromeClient = new ProgressChromeClient();
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(progressChromeClient);
        } else {
            VdsAgent.setWebChromeClient(webView, progressChromeClient);
        }

    }

    @Override
    public void onBackPressed()
    {
        // Back first steps through the WebView's history, and closes the activity only when there
        // is none.
        if (mWebView.canGoBack())
        {
            mWebView.goBack();
        } else
        {
            super.onBackPressed();
        }
    }

    public void doShare(String rcode)
    {
        // Example: mUrl page?id=1 with rcode AB gives page?id=1&rcode=AB, while page with no query
        // gives page?rcode=AB.
        UMWeb webpage = new UMWeb(mUrl + (mUrl != null && mUrl.contains("?") ? "&" : "?") + "rcode=" + rcode);
        UMImage thumb;
        String content;
        // Share info supplies the title, logo and description. An empty logo or description falls
        // back to the bundled icon or the fixed text; without share info, all three use the fixed
        // values.
        if (mShareInfo != null)
        {
            webpage.setTitle(mShareInfo.getTitle());
            if (TextUtils.isEmpty(mShareInfo.getLogoUrl()))
            {
                thumb = new UMImage(getActivityContext(), R.mipmap.ic_share_logo);
            } else
            {
                thumb = new UMImage(getActivityContext(), mShareInfo.getLogoUrl());
            }
            content = TextUtils.isEmpty(mShareInfo.getContent()) ? "我在优选联盟系统发现身边的好店，快来一起加入吧！" : mShareInfo.getContent();
        } else
        {
            webpage.setTitle("优选联盟系统");
            thumb = new UMImage(getActivityContext(), R.mipmap.ic_share_logo);
            content = "我在优选联盟系统发现身边的好店，快来一起加入吧！";
        }
        webpage.setThumb(thumb);
        webpage.setDescription(content);
        // The panel offers four platforms, and mShareListener reports the result as a toast.
        new ShareAction(WebActivity.this).setDisplayList(SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(webpage).setCallback(mShareListener).open();
    }


    /**
     * Passes the 0 to 100 load progress to the progress bar.
     */
    private class ProgressChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView webView, int newProgress)
        {
            mProgressBar.setProgress(newProgress);
            super.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * Any download the page starts is handed to whatever app handles a view of that URL; nothing
     * is saved here.
     */
    private class FileDownloadListener implements DownloadListener
    {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }
    }
}
