/*
 * Connects CampaignH5Activity's view fields to views in its layout. The constructor finds the
 * progress bar, WebView and top bar by ID and assigns them, and unbind clears those fields again.
 */
package com.ralletec.huifuquan.ui.activity.campaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;
import com.tencent.smtt.sdk.WebView;

public class CampaignH5Activity_ViewBinding implements Unbinder {
  private CampaignH5Activity target;

  @UiThread
  public CampaignH5Activity_ViewBinding(CampaignH5Activity target) {
    // Uses the window's decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampaignH5Activity_ViewBinding(CampaignH5Activity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, and names the field in the
    // message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignH5Activity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
    target.mTopBar = null;
  }
}
