/*
 * Connects LocationActivity's six view fields (letter index, city ListView, floating letter label,
 * top bar, search box and results RecyclerView) to the views with matching ids, and nulls them on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument form takes any root. findRequiredViewAsType fails when a view is missing or has a
 * different type, naming the field in its message.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.LetterView;
import com.ralletec.huifuquan.view.TopBar;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    this.target = target;

    target.letterView = Utils.findRequiredViewAsType(source, R.id.letter_view, "field 'letterView'", LetterView.class);
    target.mLvLocationCities = Utils.findRequiredViewAsType(source, R.id.list_view_location_cities, "field 'mLvLocationCities'", ListView.class);
    // The floating letter label is found by the tv_city_name id.
    target.mTvFakeSticky = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'mTvFakeSticky'", TextView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    // The search results list is found by the generic recycler_view id.
    target.mRvQueryCities = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvQueryCities'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.letterView = null;
    target.mLvLocationCities = null;
    target.mTvFakeSticky = null;
    target.mTopbar = null;
    target.mEtSearchContent = null;
    target.mRvQueryCities = null;
  }
}
