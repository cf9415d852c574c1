/*
 * Binds six of SearchShopActivity's views by id and sends clicks on the cancel view to onClick,
 * then clears those fields and that listener in unbind. Only the cancel view has a handler, so it
 * is the one view this class also keeps itself. unbind throws if it is called a second time.
 */
package com.ralletec.huifuquan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchShopActivity_ViewBinding implements Unbinder {
  private SearchShopActivity target;

  /**
   * Kept so that unbind can detach the listener after the activity's fields have been cleared.
   */
  private View viewCancelSearch;

  @UiThread
  public SearchShopActivity_ViewBinding(SearchShopActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchShopActivity_ViewBinding(final SearchShopActivity target, View source) {
    this.target = target;

    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mTagHotSearch = Utils.findRequiredViewAsType(source, R.id.tag_hot_search, "field 'mTagHotSearch'", TagFlowLayout.class);
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history_search, "field 'mRvHistory'", RecyclerView.class);
    target.mLlSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mLlSearchHistory'", LinearLayout.class);
    target.mLlHotSearch = Utils.findRequiredViewAsType(source, R.id.ll_hot_search, "field 'mLlHotSearch'", LinearLayout.class);
    target.mRvAssociate = Utils.findRequiredViewAsType(source, R.id.rv_associate_list, "field 'mRvAssociate'", RecyclerView.class);
    // The cancel view is bound only to a method, not to a field, so it is found without a type
    // cast.
    viewCancelSearch = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'onClick'");
    // The debouncing listener lets a quick double tap call onClick only once.
    viewCancelSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchContent = null;
    target.mTagHotSearch = null;
    target.mRvHistory = null;
    target.mLlSearchHistory = null;
    target.mLlHotSearch = null;
    target.mRvAssociate = null;

    // Removing the listener drops the reference it holds to target through the captured parameter.
    viewCancelSearch.setOnClickListener(null);
    viewCancelSearch = null;
  }
}
