// Stand-in for me.shaohui bottomdialog (not served): BottomDialog, a support DialogFragment that
// shows a layout along the bottom of the screen and hands the inflated view to a ViewListener.
package me.shaohui.bottomdialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Use: {@code BottomDialog.create(fm).setViewListener(..).setLayoutRes(..).setDimAmount(..)
 * .setCancelOutside(..).setTag(..).show()}.
 */
public class BottomDialog extends DialogFragment {

    private static final String DEFAULT_TAG = "bottom_dialog";

    private FragmentManager mFragmentManager;
    private ViewListener mViewListener;
    @LayoutRes
    private int mLayoutRes;
    private float mDimAmount = 0.2f;
    private boolean mIsCancelOutside = true;
    private String mTag = DEFAULT_TAG;

    /**
     * Gets the dialog's view once it is inflated, to find views in it and set listeners.
     */
    public interface ViewListener {
        void bindView(View v);
    }

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    /** How much the screen behind the dialog is dimmed, 0 to 1. */
    public BottomDialog setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    /** Whether a touch outside the dialog closes it. */
    public BottomDialog setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    /** The fragment tag the dialog is shown under. */
    public BottomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    /** Shows the dialog in the FragmentManager given to {@link #create(FragmentManager)}. */
    public BottomDialog show() {
        show(mFragmentManager, mTag);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(mIsCancelOutside);
        }
        View v = inflater.inflate(mLayoutRes, container, false);
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = mDimAmount;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
