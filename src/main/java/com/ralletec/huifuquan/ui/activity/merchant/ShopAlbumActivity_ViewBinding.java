/*
 * Binds the album activity's top bar from a root view, which defaults to the window's decor view,
 * and clears it again in unbind.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class ShopAlbumActivity_ViewBinding implements Unbinder {
  private ShopAlbumActivity target;

  @UiThread
  public ShopAlbumActivity_ViewBinding(ShopAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAlbumActivity_ViewBinding(ShopAlbumActivity target, View source) {
    this.target = target;

    target.mTopBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAlbumActivity target = this.target;
    // target is set to null by the first unbind, so this check makes a repeated call fail with an
    // exception instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopBar = null;
  }
}
