/*
 * Connects a NewRecommendShopActivity to its layout. The constructor finds each required view by
 * id, casts it to the field's type and stores it in the activity, then attaches debounced
 * listeners to the save-draft button, the submit button and the address row, all of which call the
 * activity's single onClick. unbind clears those fields and listeners and may run only once.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class NewRecommendShopActivity_ViewBinding implements Unbinder {
    private NewRecommendShopActivity target;

    @UiThread
    public NewRecommendShopActivity_ViewBinding(NewRecommendShopActivity target) {
        // onCreate calls ButterKnife.bind after setContentView, and this depends on that order,
        // because every id is searched for under the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewRecommendShopActivity_ViewBinding(final NewRecommendShopActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another type, naming the field in the
        // message, so a layout change that drops or retypes one of these views fails at bind time
        // rather than later.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mEtShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'mEtShopName'", EditText.class);
        target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mTvShopAddress'", TextView.class);
        target.mTvDetailedAddress = Utils.findRequiredViewAsType(source, R.id.tv_detailed_address, "field 'mTvDetailedAddress'", TextView.class);
        target.mEtShopDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_shop_detail_address, "field 'mEtShopDetailAddress'", EditText.class);
        target.mTvBusinessCategory = Utils.findRequiredViewAsType(source, R.id.tv_business_category, "field 'mTvBusinessCategory'", TextView.class);
        target.mEtBusinessCategory = Utils.findRequiredViewAsType(source, R.id.et_business_category, "field 'mEtBusinessCategory'", EditText.class);
        target.mTvShopContactName = Utils.findRequiredViewAsType(source, R.id.tv_shop_contact_name, "field 'mTvShopContactName'", TextView.class);
        target.mEtShopContactName = Utils.findRequiredViewAsType(source, R.id.et_shop_contact_name, "field 'mEtShopContactName'", EditText.class);
        target.mTvShopContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_shop_contact_number, "field 'mTvShopContactNumber'", TextView.class);
        target.mEtShopContactNumber = Utils.findRequiredViewAsType(source, R.id.et_shop_contact_number, "field 'mEtShopContactNumber'", EditText.class);
        target.mTvShopEmail = Utils.findRequiredViewAsType(source, R.id.tv_shop_email, "field 'mTvShopEmail'", TextView.class);
        target.mEtShopEmail = Utils.findRequiredViewAsType(source, R.id.et_shop_email, "field 'mEtShopEmail'", EditText.class);
        target.mEtRecReason = Utils.findRequiredViewAsType(source, R.id.et_rec_reason, "field 'mEtRecReason'", EditText.class);
        View view;
        // The three clickable views share one local, but each is also kept in its own field so
        // unbind can detach exactly the listeners set here.
        view = Utils.findRequiredView(source, R.id.btn_save_drafts, "method 'onClick'");
        saveDraftsButton = view;
        // DebouncingOnClickListener ignores a tap that arrives right after another, which can keep
        // a quick double tap on submit from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        submitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The address row's tap reaches onClick even before the region data is loaded; onClick
        // itself ignores it until then.
        view = Utils.findRequiredView(source, R.id.ll_shop_address, "method 'onClick'");
        shopAddressLayout = view;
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
        NewRecommendShopActivity target = this.target;
        // A second unbind finds target already null and throws, instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases the views, so any use of them after unbind fails
        // with a NullPointerException.
        target.mTopBar = null;
        target.mTvShopName = null;
        target.mEtShopName = null;
        target.mTvShopAddress = null;
        target.mTvDetailedAddress = null;
        target.mEtShopDetailAddress = null;
        target.mTvBusinessCategory = null;
        target.mEtBusinessCategory = null;
        target.mTvShopContactName = null;
        target.mEtShopContactName = null;
        target.mTvShopContactNumber = null;
        target.mEtShopContactNumber = null;
        target.mTvShopEmail = null;
        target.mEtShopEmail = null;
        target.mEtRecReason = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        saveDraftsButton.setOnClickListener(null);
        saveDraftsButton = null;
        submitButton.setOnClickListener(null);
        submitButton = null;
        shopAddressLayout.setOnClickListener(null);
        shopAddressLayout = null;
    }

    private View saveDraftsButton;
    private View submitButton;
    private View shopAddressLayout;
}
