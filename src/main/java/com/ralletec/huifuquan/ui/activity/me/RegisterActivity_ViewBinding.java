/*
 * Connects RegisterActivity's annotated fields to the views in its layout and routes clicks on two
 * of them to its onClick. The constructor looks up each view by id under the given root and stores
 * it on the target. The two clickable views are also kept here, so that unbind can detach their
 * listeners after clearing every field. unbind may run only once: a second call throws because
 * target is already null.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.InputView;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as released.
   */
  private RegisterActivity target;

  /**
   * The register button, kept so unbind can remove its listener.
   */
  private View view2131689927;

  /**
   * The agreement text view, kept for the same reason.
   */
  private View view2131689748;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, lookups search the window's decor view, which holds the layout
    // only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    target.mInputViewAccount = Utils.findRequiredViewAsType(source, R.id.input_view_account, "field 'mInputViewAccount'", InputView.class);
    target.mInputViewPwd = Utils.findRequiredViewAsType(source, R.id.input_view_pwd, "field 'mInputViewPwd'", InputView.class);
    target.mInputViewConfirmPwd = Utils.findRequiredViewAsType(source, R.id.input_view_confirm_pwd, "field 'mInputViewConfirmPwd'", InputView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", TextView.class);
    view2131689927 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on register
    // produces one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.checkbox_recommend_people = Utils.findRequiredViewAsType(source, R.id.checkbox_recommend_people, "field 'checkbox_recommend_people'", CheckBox.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    // Both bound clicks go to the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_view_user_agreement, "field 'mTvViewUserAgreement' and method 'onClick'");
    target.mTvViewUserAgreement = Utils.castView(view, R.id.tv_view_user_agreement, "field 'mTvViewUserAgreement'", TextView.class);
    view2131689748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.lay_recommend_people = Utils.findRequiredViewAsType(source, R.id.lay_recommend_people, "field 'lay_recommend_people'", LinearLayout.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.mInputViewAccount = null;
    target.mInputViewPwd = null;
    target.mInputViewConfirmPwd = null;
    target.mBtnRegister = null;
    target.mCheckbox = null;
    target.checkbox_recommend_people = null;
    target.mIvLogo = null;
    target.mTvViewUserAgreement = null;
    target.mVerifyCodeView = null;
    target.mEtVerifyCode = null;
    target.topBar = null;
    target.lay_recommend_people = null;
    target.edt_phone = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131689927.setOnClickListener(null);
    view2131689927 = null;
    view2131689748.setOnClickListener(null);
    view2131689748 = null;
  }
}
