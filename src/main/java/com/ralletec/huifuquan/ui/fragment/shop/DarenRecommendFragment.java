/*
 * Shows a web page with a progress bar and accepts the URL before or after the view exists. setUrl
 * stores the URL and tries to load it, and createView loads whatever is stored, so the page loads
 * once both are ready.
 */
package com.ralletec.huifuquan.ui.fragment.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;

/**
 * 店铺详情（旧版）的"达人推荐"页：加载店铺详情给出的达人推荐网页（acurl）。
 */
public class DarenRecommendFragment extends BaseFragment {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view)
    WebView mWebView;

    private String url;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        ButterKnife.bind(this, view);
        // A plain WebViewClient keeps followed links inside this WebView instead of opening a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        loadUrl();
        return view;
    }

    /**
     * 详情数据到达时调用；页面尚未创建时先保存，创建后再加载。
     */
    public void setUrl(String url) {
        this.url = url;
        loadUrl();
    }

    private void loadUrl() {
        // Nothing loads until the view is bound and a non-empty URL is known; after that, each
        // setUrl call loads again.
        if (mWebView != null && url != null && !url.isEmpty()) {
            mWebView.loadUrl(url);
        }
    }
}
