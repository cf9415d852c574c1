/*
 * Butter Knife binding that assigns the progress bar and the WebView of DarenRecommendFragment
 * from the inflated view, and sets both fields back to null on unbind. Each lookup throws if the
 * id is absent from the layout or the view is not of the expected type.
 */
package com.ralletec.huifuquan.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class DarenRecommendFragment_ViewBinding implements Unbinder {
  private DarenRecommendFragment target;

  @UiThread
  public DarenRecommendFragment_ViewBinding(DarenRecommendFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DarenRecommendFragment target = this.target;
    // unbind may run only once: it nulls target first, and any later call throws "Bindings already
    // cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
  }
}
