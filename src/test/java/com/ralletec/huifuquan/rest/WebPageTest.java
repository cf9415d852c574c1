/*
 * Drives WebActivity under Robolectric, starting it with the intent that WebActivity.start builds
 * through Ui.startIntent. It then reaches the platform WebView inside the page's web view and
 * calls the page's registered WebViewClient, WebChromeClient and DownloadListener directly through
 * the shadow, standing in for the engine's callbacks. The first test checks the top-bar title,
 * loading links in the same view, the progress bar and the back key walking the history. The
 * second checks that an untitled page takes the loaded page's title and that a download becomes a
 * view intent.
 */
package com.ralletec.huifuquan.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** O1: an H5 page, with its title, its progress, back through the page history and downloads. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * A null title leaves info null, so the page is started with no WebViewInfo at all. The second
     * test relies on this case.
     */
    private static WebActivity open(String title, String url) {
        WebViewInfo info = null;
        if (title != null) {
            info = new WebViewInfo();
            info.setTitle(title);
        }
        // info is assigned twice, so it is not effectively final and cannot be captured by the
        // lambda. This single-assignment copy can.
        WebViewInfo shareInfo = info;
        Intent intent = Ui.startIntent(c -> WebActivity.start(c, shareInfo, url));
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static android.webkit.WebView system(WebActivity page) {
        // The layout's view is the wrapper WebView, and getView() gives the underlying view. The
        // cast to the platform class only succeeds when that underlying view is a platform
        // WebView, which is what shadowOf needs.
        return (android.webkit.WebView) ((WebView) page.findViewById(R.id.web_view)).getView();
    }

    @Test
    public void linksOpenInThePageAndBackWalksTheHistory() {
        // URLs are built on the test server's base URL so the loaded pages resolve against it.
        String base = com.ralletec.huifuquan.TestHFApplication.SERVER.getBaseUrl();
        WebActivity page = open("活动详情", base + "/img/campaign_page.png");
        assertTrue(Ui.texts(page.findViewById(R.id.top_bar)).contains("活动详情"));
        android.webkit.WebView sys = system(page);
        ShadowWebView web = shadowOf(sys);
        assertEquals(base + "/img/campaign_page.png", web.getLastLoadedUrl());

        // a link inside the page loads in the same view, with the progress bar while it loads
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(sys, base + "/img/banner_top_page.png"));
        // Returning true while the last loaded URL changes to the link shows that the client loads
        // the link itself in the same view.
        assertEquals(base + "/img/banner_top_page.png", web.getLastLoadedUrl());
        // The callbacks are called in engine order: started shows the bar, progress 60 is mirrored
        // into it, and finished hides it.
        web.getWebViewClient().onPageStarted(sys, base + "/img/banner_top_page.png", null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress_bar).getVisibility());
        web.getWebChromeClient().onProgressChanged(sys, 60);
        assertEquals(60, ((android.widget.ProgressBar) page.findViewById(R.id.progress_bar)).getProgress());
        web.getWebViewClient().onPageFinished(sys, base + "/img/banner_top_page.png");
        assertEquals(View.GONE, page.findViewById(R.id.progress_bar).getVisibility());

        // With history available, back must call goBack once and keep the activity open. With no
        // history, the same key finishes it.
        web.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void untitledPageShowsThePageTitleAndDownloadsGoToTheBrowser() {
        // With no title given, the top bar has to take the page's own title. The host never
        // resolves, so only the invoked callbacks matter.
        WebActivity page = open(null, "https://example.invalid/pay-help.html");
        android.webkit.WebView sys = system(page);
        ShadowWebView web = shadowOf(sys);
        // The top bar must not show the web view's title before onPageFinished and must show it
        // after, so the title is set on finish.
        assertFalse(Ui.texts(page.findViewById(R.id.top_bar)).contains(sys.getTitle()));
        web.getWebViewClient().onPageFinished(sys, "https://example.invalid/pay-help.html");
        assertTrue(Ui.texts(page.findViewById(R.id.top_bar)).contains(sys.getTitle()));

        // The arguments are URL, user agent, an empty content disposition, the mimetype and a
        // 1024-byte length. The page is expected to pass the URL to an ACTION_VIEW intent as its
        // next started activity.
        web.getDownloadListener().onDownloadStart("https://example.invalid/app.apk", "ua", "", "application/vnd.android.package-archive", 1024);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.invalid/app.apk", browser.getDataString());
    }
}
