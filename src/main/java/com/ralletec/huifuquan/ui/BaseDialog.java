package com.ralletec.huifuquan.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Base of the app's small confirm dialogs: the subclass names its layout and sets up its views;
 * the views are bound with ButterKnife once the layout is set. By default neither back nor a touch
 * outside closes the dialog.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * The two buttons of a confirm dialog; neither handler dismisses the dialog itself.
     */
    public interface DialogCallback {

        void onConfirm();

        void onCancel();
    }
}
