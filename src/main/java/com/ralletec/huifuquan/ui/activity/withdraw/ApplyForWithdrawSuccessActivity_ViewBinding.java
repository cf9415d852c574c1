/*
 * Binds mTopBar of the withdrawal-application success activity from its layout and clears it on
 * unbind.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

/**
 * butterKnife 辅助类.
 */
public class ApplyForWithdrawSuccessActivity_ViewBinding implements Unbinder
{
    private ApplyForWithdrawSuccessActivity target;

    @UiThread
    public ApplyForWithdrawSuccessActivity_ViewBinding(ApplyForWithdrawSuccessActivity target)
    {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyForWithdrawSuccessActivity_ViewBinding(ApplyForWithdrawSuccessActivity target, View source)
    {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        ApplyForWithdrawSuccessActivity target = this.target;
        // unbind may run only once: the first call nulls target, so a second call throws instead
        // of clearing the field twice.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBar = null;
    }
}
