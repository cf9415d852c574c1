/*
 * Connects a MyTaskListActivity to its layout. The constructor looks up the top bar, task list and
 * refresh view by id and stores them in the activity's fields, then wires the tip and agreement
 * views so their taps reach the activity's onClick. unbind reverses all of this and may run only
 * once per binding.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class MyTaskListActivity_ViewBinding implements Unbinder {
    private MyTaskListActivity target;

    @UiThread
    public MyTaskListActivity_ViewBinding(MyTaskListActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set when this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTaskListActivity_ViewBinding(final MyTaskListActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mRvMyTaskList = Utils.findRequiredViewAsType(source, R.id.rv_my_task_list, "field 'mRvMyTaskList'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_tip, "method 'onClick'");
        tipView = view;
        // Both the tip and agreement views forward to the same onClick, which tells them apart by
        // the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTaskListActivity target = this.target;
        // A second unbind finds target already null and throws, instead of touching views that
        // were released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mRvMyTaskList = null;
        target.mRefreshView = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold callbacks into the activity.
        tipView.setOnClickListener(null);
        tipView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
    }

    private View tipView;
    private View agreementView;
}
