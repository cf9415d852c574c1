/*
 * Connects SearchUserActivity's seven view fields to the views of its layout and clears them
 * again. The one-argument constructor searches the activity's decor view. The two-argument one
 * looks up each id in the given view and writes the cast result into the matching field. unbind
 * nulls those fields and the stored target, so a second call throws.
 */
package com.ralletec.huifuquan.ui.activity.transferaccount;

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

public class SearchUserActivity_ViewBinding implements Unbinder {
    @UiThread
    public SearchUserActivity_ViewBinding(SearchUserActivity target) {
        // Delegates with the window's decor view, which holds the whole content layout, as the
        // search root.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public SearchUserActivity_ViewBinding(SearchUserActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or has another type, so a layout change shows up at bind time.
        target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.lay_user = Utils.findRequiredViewAsType(source, R.id.lay_user, "field 'lay_user'", LinearLayout.class);
        target.lay_search = Utils.findRequiredViewAsType(source, R.id.lay_search, "field 'lay_search'", LinearLayout.class);
        target.civ_img = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'civ_img'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    }

    private SearchUserActivity target;

    @CallSuper
    @Override
    public void unbind() {
        SearchUserActivity target = this.target;
        // A null target means unbind already ran; repeating it throws instead of quietly doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
