/*
 * Butter Knife binding that assigns the map view, the reset icon and the search-area layout of
 * NearByMapFragment from the inflated view, and nulls all three on unbind. Each lookup throws if
 * its id is absent or the view has another type, so the layout must contain all three.
 */
package com.ralletec.huifuquan.ui.fragment.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ralletec.huifuquan.R;

public class NearByMapFragment_ViewBinding implements Unbinder {
  private NearByMapFragment target;

  @UiThread
  public NearByMapFragment_ViewBinding(NearByMapFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mTexturemap, "field 'mMapView'", MapView.class);
    target.iv_reset = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'iv_reset'", ImageView.class);
    target.tv_search_area = Utils.findRequiredViewAsType(source, R.id.tv_search_area, "field 'tv_search_area'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByMapFragment target = this.target;
    // Clearing target first makes a second unbind throw "Bindings already cleared." instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.iv_reset = null;
    target.tv_search_area = null;
  }
}
