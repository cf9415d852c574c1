/*
 * Extends PopupWindow so that each show lowers the hosting activity window's alpha to DIM_ALPHA,
 * and the dismiss listener installed in the constructor sets it back to 1. Dimming happens only
 * when the popup was created with an Activity context; with any other context both steps do
 * nothing.
 */
package com.ralletec.huifuquan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow that dims the rest of its activity while it shows; a touch outside or back closes
 * it and the dim goes away.
 */
public class DimPopupWindow extends PopupWindow {

    private static final float DIM_ALPHA = 0.6f;

    private final Context context;

    public DimPopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a non-null background lets the back key and
        // touches outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This sets the restore listener on PopupWindow itself. A later call to
        // setOnDismissListener replaces it, and the alpha would then not be restored on dismiss.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The window is dimmed before showing. Only the two show methods overridden here dim it.
        setWindowAlpha(DIM_ALPHA);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(DIM_ALPHA);
        super.showAtLocation(parent, gravity, x, y);
    }

    private void setWindowAlpha(float alpha) {
        // A non-Activity context has no activity window to dim, so the call is skipped.
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        // The attributes are read, changed and written back; setAttributes is the call that
        // applies the new alpha.
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
