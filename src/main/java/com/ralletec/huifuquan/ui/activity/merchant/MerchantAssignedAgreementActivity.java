/*
 * Shows an agreement page in a WebView under a titled top bar, and opens
 * MerchantsInfoCommitSuccessActivity when the agree button is tapped. onCreate binds the views,
 * sets the title, configures the WebView and only then loads the page. The screen finishes itself
 * when a MerchantInfoCommitEvent reaches its @Subscribe handler.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bus.event.MerchantInfoCommitEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

public class MerchantAssignedAgreementActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_assigned_agreement);
        ButterKnife.bind(this);
        mTopBar.setTopbarTitle(getString(R.string.merchant_assigned_agreement));
        // Settings and clients must be in place before loadUrl, or the first page would load
        // without JavaScript enabled.
        setupWebView();
        mWebView.loadUrl("https://merchant-portal.example/business/agreement.html?rcode=aapxty0");
    }

    /**
     * Agreeing only starts the next screen; this activity stays on the back stack until the commit
     * event finishes it.
     */
    @OnClick(R.id.tv_agree)
    public void onClick() {
        startActivity(new Intent(this, MerchantsInfoCommitSuccessActivity.class));
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Subscribe
    public void onMerchantInfoCommit(MerchantInfoCommitEvent event) {
        // Finishing on the commit event removes the agreement from the back stack once the
        // merchant info commit is reported.
        finish();
    }

    private void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); //在当前的webview中跳转到新的url
                // Returning true tells the WebView that the URL has been handled, so links keep
                // navigating inside this view.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        VdsAgent.setWebChromeClient(mWebView, new ProgressChromeClient());
    }

    /**
     * Passes each progress update to the default implementation and adds no behavior of its own.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
