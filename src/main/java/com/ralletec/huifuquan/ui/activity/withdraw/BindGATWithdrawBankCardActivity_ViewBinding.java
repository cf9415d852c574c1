/*
 * Wires the six view fields of BindGATWithdrawBankCardActivity to the layout and routes clicks on
 * three views to its onClick. The constructor looks each view up in the given root, casting it
 * where a field has a specific type, and keeps the clickable views in its own fields so unbind can
 * detach their listeners. unbind clears both the activity's fields and these listeners.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

/**
 * butterKnife 生成类.
 */
public class BindGATWithdrawBankCardActivity_ViewBinding implements Unbinder
{
    private BindGATWithdrawBankCardActivity target;

    /**
     * Kept so unbind can remove the listener; the activity's own field for this view is nulled
     * separately.
     */
    private View pickCredentialCategoryView;

    private View bankNameView;

    private View bindImmediatelyView;

    @UiThread
    public BindGATWithdrawBankCardActivity_ViewBinding(BindGATWithdrawBankCardActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindGATWithdrawBankCardActivity_ViewBinding(final BindGATWithdrawBankCardActivity target, View source)
    {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mEtCardHolderName = Utils
                .findRequiredViewAsType(source, R.id.et_card_holder_name, "field 'mEtCardHolderName'",
                        EditText.class);
        target.mTvCredentialCategory = Utils.findRequiredViewAsType(source, R.id.tv_credential_category, "field 'mTvCredentialCategory'",
                TextView.class);
        // findRequiredView followed by castView handles a view that is both a field and a click
        // target, and the message names both so a missing id reports which binding failed.
        view = Utils.findRequiredView(source, R.id.ll_pick_credential_category, "field 'mLlPickCredentialCategory' and method 'onClick'");
        target.mLlPickCredentialCategory = Utils.castView(view, R.id.ll_pick_credential_category, "field 'mLlPickCredentialCategory'",
                LinearLayout.class);
        pickCredentialCategoryView = view;
        // ButterKnife's DebouncingOnClickListener ignores further taps on any debounced view until
        // the current tap has been handled.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'mTvBankName' and method 'onClick'");
        target.mTvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
        bankNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        target.mEtBankCardNo = Utils
                .findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'mEtBankCardNo'", EditText.class);

        // The bind button has no field in the activity, so it is found but not cast, and only the
        // listener reference is kept.
        view = Utils.findRequiredView(source, R.id.btn_bind_immediately, "method 'onClick'");
        bindImmediatelyView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        BindGATWithdrawBankCardActivity target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBar = null;
        target.mEtCardHolderName = null;
        target.mTvCredentialCategory = null;
        target.mLlPickCredentialCategory = null;
        target.mTvBankName = null;
        target.mEtBankCardNo = null;

        // Removing the listeners means the views no longer reach the activity through these
        // anonymous classes.
        pickCredentialCategoryView.setOnClickListener(null);
        pickCredentialCategoryView = null;
        bankNameView.setOnClickListener(null);
        bankNameView = null;
        bindImmediatelyView.setOnClickListener(null);
        bindImmediatelyView = null;
    }
}
