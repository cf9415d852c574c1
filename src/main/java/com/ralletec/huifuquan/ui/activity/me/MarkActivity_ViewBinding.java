/*
 * ButterKnife binding for MarkActivity: the constructor fills tv_tip, tv_1 and tv_2 from a view
 * tree, and unbind nulls them once. circleBar is looked up by the activity itself, so it is not
 * touched here.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;

public class MarkActivity_ViewBinding implements Unbinder {
    private MarkActivity target;

    @UiThread
    public MarkActivity_ViewBinding(MarkActivity target) {
        // Uses the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarkActivity_ViewBinding(MarkActivity target, View source) {
        this.target = target;

        target.tv_tip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.tv_2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarkActivity target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_tip = null;
        target.tv_1 = null;
        target.tv_2 = null;
    }
}
