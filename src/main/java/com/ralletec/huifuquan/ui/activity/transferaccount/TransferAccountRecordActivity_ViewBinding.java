/*
 * Connects TransferAccountRecordActivity's six view fields to the views of its layout, including
 * the year-month text and icon and the total text, and clears them on unbind. The one-argument
 * constructor searches the activity's decor view. Each lookup fails with an exception naming the
 * field if its id is missing or of another type. unbind clears the stored target first, so a
 * second call throws rather than repeating.
 */
package com.ralletec.huifuquan.ui.activity.transferaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class TransferAccountRecordActivity_ViewBinding implements Unbinder {
    @UiThread
    public TransferAccountRecordActivity_ViewBinding(TransferAccountRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public TransferAccountRecordActivity_ViewBinding(TransferAccountRecordActivity target, View source) {
        this.target = target;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mTvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'mTvYearMonth'", TextView.class);
        target.mIvYearMonth = Utils.findRequiredViewAsType(source, R.id.iv_year_month, "field 'mIvYearMonth'", ImageView.class);
        target.mTvTotalWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_withdraw_amount, "field 'mTvTotalWithdrawAmount'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The refresh layout bound here is the one that the activity gives its refresh listener,
        // so it must exist in the layout.
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);

    }

    private TransferAccountRecordActivity target;

    @CallSuper
    @Override
    public void unbind() {
        TransferAccountRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared, and from then on this binding
        // refers to nothing.
        this.target = null;

        target.mTopBar = null;
        target.mTvYearMonth = null;
        target.mIvYearMonth = null;
        target.mTvTotalWithdrawAmount = null;
        target.mRecyclerView = null;
        target.mRefreshView = null;

    }
}
