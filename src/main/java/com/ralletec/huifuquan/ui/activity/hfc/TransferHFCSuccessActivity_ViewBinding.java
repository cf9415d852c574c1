/*
 * ButterKnife binding for TransferHFCSuccessActivity: the constructor fills topBar and tv_back
 * from the given view tree, and unbind nulls both and drops the target, which it can do only once.
 */
package com.ralletec.huifuquan.ui.activity.hfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class TransferHFCSuccessActivity_ViewBinding implements Unbinder {
    private TransferHFCSuccessActivity target;

    @UiThread
    public TransferHFCSuccessActivity_ViewBinding(TransferHFCSuccessActivity target) {
        // Searches the window's decor view, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransferHFCSuccessActivity_ViewBinding(TransferHFCSuccessActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
        target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferHFCSuccessActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.tv_back = null;
    }
}
