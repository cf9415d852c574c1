/*
 * Binds MainFragment's eight view fields from the inflated layout and gives four of them a
 * debounced click listener. Each listener calls the fragment's single onClick(View) with the
 * tapped view. Each clicked view is kept so unbind can remove its listener, and a second unbind
 * throws because target is already null.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.MyRefreshLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View viewSearchBarSearch;

  private View viewSearchBarLocation;

  private View viewScanQrCode;

  private View viewFabReturnTop;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Bound as the custom MyRefreshLayout, so a view of another type at this id fails the cast at
    // bind time.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", MyRefreshLayout.class);
    // This view, like the three after it, is both a field and a click target. Each is looked up
    // once, cast to its field type, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_search_bar_search, "field 'lay_search_bar_search' and method 'onClick'");
    target.lay_search_bar_search = Utils.castView(view, R.id.tv_search_bar_search, "field 'lay_search_bar_search'", LinearLayout.class);
    viewSearchBarSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_bar_location, "field 'mTvLocation' and method 'onClick'");
    target.mTvLocation = Utils.castView(view, R.id.tv_search_bar_location, "field 'mTvLocation'", TextView.class);
    viewSearchBarLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_search_tip and lay_title are plain fields with no click handler, so no view reference is
    // kept for them.
    target.tv_search_tip = Utils.findRequiredViewAsType(source, R.id.tv_search_tip, "field 'tv_search_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_qr_code, "field 'iv_scan_qr_code' and method 'onClick'");
    target.iv_scan_qr_code = Utils.castView(view, R.id.iv_scan_qr_code, "field 'iv_scan_qr_code'", ImageView.class);
    viewScanQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_return_top, "field 'mFabReturnTop' and method 'onClick'");
    target.mFabReturnTop = Utils.castView(view, R.id.fab_return_top, "field 'mFabReturnTop'", ImageView.class);
    viewFabReturnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lay_title = Utils.findRequiredViewAsType(source, R.id.lay_title, "field 'lay_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // Throws on a second call, after the first call has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.lay_search_bar_search = null;
    target.mTvLocation = null;
    target.tv_search_tip = null;
    target.iv_scan_qr_code = null;
    target.mFabReturnTop = null;
    target.lay_title = null;

    // Only the four clicked views have listeners to remove; the two plain fields need just the
    // nulling above.
    viewSearchBarSearch.setOnClickListener(null);
    viewSearchBarSearch = null;
    viewSearchBarLocation.setOnClickListener(null);
    viewSearchBarLocation = null;
    viewScanQrCode.setOnClickListener(null);
    viewScanQrCode = null;
    viewFabReturnTop.setOnClickListener(null);
    viewFabReturnTop = null;
  }
}
