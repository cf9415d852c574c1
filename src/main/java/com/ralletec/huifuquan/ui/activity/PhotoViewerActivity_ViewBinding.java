/*
 * Assigns PhotoViewerActivity's pager and index label from the bound view tree, and clears both in
 * unbind, which throws if it is called a second time. Neither view has a listener, so this class
 * keeps no view references of its own.
 */
package com.ralletec.huifuquan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.PhotoViewPager;

public class PhotoViewerActivity_ViewBinding implements Unbinder {
  private PhotoViewerActivity target;

  @UiThread
  public PhotoViewerActivity_ViewBinding(PhotoViewerActivity target) {
    // Uses the decor view so the lookup covers the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoViewerActivity_ViewBinding(PhotoViewerActivity target, View source) {
    this.target = target;

    // Throws if vp_photo_view is missing or is not a PhotoViewPager, with the field name in the
    // message.
    target.mVpPhotoView = Utils.findRequiredViewAsType(source, R.id.vp_photo_view, "field 'mVpPhotoView'", PhotoViewPager.class);
    target.mTvPhotoIndex = Utils.findRequiredViewAsType(source, R.id.tv_photo_index, "field 'mTvPhotoIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpPhotoView = null;
    target.mTvPhotoIndex = null;
  }
}
