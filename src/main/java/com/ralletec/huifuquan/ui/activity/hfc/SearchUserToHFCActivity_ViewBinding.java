/*
 * Binds SearchUserToHFCActivity's seven view fields to the views in its layout and clears them
 * again on unbind. No click listeners are attached here; the activity sets its own in initView.
 */
package com.ralletec.huifuquan.ui.activity.hfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchUserToHFCActivity_ViewBinding implements Unbinder {
  private SearchUserToHFCActivity target;

  @UiThread
  public SearchUserToHFCActivity_ViewBinding(SearchUserToHFCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchUserToHFCActivity_ViewBinding(SearchUserToHFCActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type.
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.lay_user = Utils.findRequiredViewAsType(source, R.id.lay_user, "field 'lay_user'", LinearLayout.class);
    target.lay_search = Utils.findRequiredViewAsType(source, R.id.lay_search, "field 'lay_search'", LinearLayout.class);
    target.civ_img = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'civ_img'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserToHFCActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchContent = null;
    target.mTopBar = null;
    target.lay_user = null;
    target.lay_search = null;
    target.civ_img = null;
    target.tv_name = null;
    target.tv_phone = null;
  }
}
