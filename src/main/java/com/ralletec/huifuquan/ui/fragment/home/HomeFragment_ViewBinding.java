/*
 * Binds HomeFragment's five view fields from the inflated layout and routes five clicks to its
 * handler methods. The constructor looks up each required view by id, assigns or casts it into the
 * fragment's fields, and keeps every clicked view so unbind can clear its listener. unbind works
 * once; a second call finds target null and throws.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.HeadlineView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewSearchBarLocation;

  private View viewSearchBarView;

  private View viewSearchBarQrcode;

  private View viewSearchBarMsg;

  private View viewHfHeadline;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.mRvShopList = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'mRvShopList'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mHeadlineViewTop = Utils.findRequiredViewAsType(source, R.id.hlv_top, "field 'mHeadlineViewTop'", HeadlineView.class);
    target.mHeadlineViewBottom = Utils.findRequiredViewAsType(source, R.id.hlv_bottom, "field 'mHeadlineViewBottom'", HeadlineView.class);
    // The location label is both a field and a click target, so it is looked up once, then cast
    // and kept.
    view = Utils.findRequiredView(source, R.id.tv_search_bar_location, "field 'mTvLocation' and method 'location'");
    target.mTvLocation = Utils.castView(view, R.id.tv_search_bar_location, "field 'mTvLocation'", TextView.class);
    viewSearchBarLocation = view;
    // DebouncingOnClickListener ignores a click that closely follows another, so a quick double
    // tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.location(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_bar_view, "method 'tryToSearch'");
    viewSearchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tryToSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_bar_qrcode, "method 'scanQrCode'");
    viewSearchBarQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanQrCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_bar_msg, "method 'viewMessage'");
    viewSearchBarMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewMessage(v);
      }
    });
    // The headline row calls the no-argument onClick, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.ll_hf_headline, "method 'onClick'");
    viewHfHeadline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and cleared first, so a second call throws before it touches any field.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so fragment code that reaches them later sees null.
    target.mRvShopList = null;
    target.mRefreshView = null;
    target.mHeadlineViewTop = null;
    target.mHeadlineViewBottom = null;
    target.mTvLocation = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listeners.
    viewSearchBarLocation.setOnClickListener(null);
    viewSearchBarLocation = null;
    viewSearchBarView.setOnClickListener(null);
    viewSearchBarView = null;
    viewSearchBarQrcode.setOnClickListener(null);
    viewSearchBarQrcode = null;
    viewSearchBarMsg.setOnClickListener(null);
    viewSearchBarMsg = null;
    viewHfHeadline.setOnClickListener(null);
    viewHfHeadline = null;
  }
}
