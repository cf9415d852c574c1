/*
 * Connects an InputView to the child views in its inflated layout, and disconnects them again. The
 * constructor looks up each required id under the source view, casts it to the field's type and
 * stores it on the target. It also routes clicks on the operation button to the target's OnClick
 * through a debouncing listener. unbind undoes all of this, once.
 */
package com.ralletec.huifuquan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class InputView_ViewBinding implements Unbinder {
  private InputView target;

  private View operationView;

  @UiThread
  public InputView_ViewBinding(InputView target) {
    this(target, target);
  }

  @UiThread
  public InputView_ViewBinding(final InputView target, View source) {
    this.target = target;

    View view;
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    // The button view is also kept in operationView so unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.btn_operation, "field 'mBtnOperation' and method 'OnClick'");
    target.mBtnOperation = Utils.castView(view, R.id.btn_operation, "field 'mBtnOperation'", TextView.class);
    operationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mDivideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'mDivideLine'");
    target.cv_eye = Utils.findRequiredViewAsType(source, R.id.cv_eye, "field 'cv_eye'", CheckBox.class);
    target.iv_eye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputView target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.mBtnOperation = null;
    target.mDivideLine = null;
    target.cv_eye = null;
    target.iv_eye = null;

    operationView.setOnClickListener(null);
    operationView = null;
  }
}
