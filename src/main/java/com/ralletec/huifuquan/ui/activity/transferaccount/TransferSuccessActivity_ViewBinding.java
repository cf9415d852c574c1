/*
 * Binds the transfer-success screen's top bar and back text view into the activity's fields, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches any root it is given.
 */
package com.ralletec.huifuquan.ui.activity.transferaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

/**
 * butterKnife 生成类
 */
public class TransferSuccessActivity_ViewBinding implements Unbinder
{
    private TransferSuccessActivity target;

    @UiThread
    public TransferSuccessActivity_ViewBinding(TransferSuccessActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransferSuccessActivity_ViewBinding(TransferSuccessActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class, so a layout without these ids fails at bind time.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
        target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        TransferSuccessActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topBar = null;
        target.tv_back = null;
    }
}
