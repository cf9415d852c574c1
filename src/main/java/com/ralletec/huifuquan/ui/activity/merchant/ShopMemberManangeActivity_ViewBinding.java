/*
 * Connects ShopMemberManangeActivity's annotated fields and its click method to views found under
 * a source view, and releases them again. The one-argument constructor uses the window's decor
 * view as that source, so it can only run after setContentView. Every lookup is required, so a
 * layout that lacks any of the four ids fails while the binder is being built, instead of leaving
 * a field null.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

/**
 * Binds the three views and the add-member click to ShopMemberManangeActivity. unbind() undoes every
 * binding made here.
 */
public class ShopMemberManangeActivity_ViewBinding implements Unbinder {
    private ShopMemberManangeActivity target;

    /**
     * Kept so that unbind can detach the click listener it installed.
     */
    private View addMemberView;

    @UiThread
    public ShopMemberManangeActivity_ViewBinding(ShopMemberManangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopMemberManangeActivity_ViewBinding(final ShopMemberManangeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view has a different type.
        target.mTopBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mRefreshView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        addMemberView = butterknife.internal.Utils.findRequiredView(source, R.id.ll_add_member, "method 'onClick'");
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not run
        // onClick twice.
        addMemberView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopMemberManangeActivity target = this.target;
        // A second call to unbind fails fast instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binder no longer refers to the activity
        // once unbinding is done.
        this.target = null;

        target.mTopBar = null;
        target.mRefreshView = null;
        target.mRecyclerView = null;

        addMemberView.setOnClickListener(null);
        addMemberView = null;
    }
}
