/*
 * Connects TransferAccountActivity's title bar, grid and search bar to the views of its layout,
 * and clears them on unbind. The money view is not bound here because it lives in a header that
 * the activity inflates itself. A second unbind throws, since the target is already cleared.
 */
package com.ralletec.huifuquan.ui.activity.transferaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class TransferAccountActivity_ViewBinding implements Unbinder {
    @UiThread
    public TransferAccountActivity_ViewBinding(TransferAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public TransferAccountActivity_ViewBinding(TransferAccountActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        // Fails with an exception naming the field if the layout has no such id or the view found
        // is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.lay_search = Utils.findRequiredViewAsType(source, R.id.lay_search, "field 'lay_search'", LinearLayout.class);

    }

    private TransferAccountActivity target;

    @CallSuper
    @Override
    public void unbind() {
        TransferAccountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBar = null;
        target.mRecyclerView = null;
        target.lay_search = null;
    }
}
