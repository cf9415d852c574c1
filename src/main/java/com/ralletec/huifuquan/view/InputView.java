/*
 * Wraps an EditText in a reusable input row configured from XML attributes: the input kind, hint
 * and text styling, an optional leading icon, an optional operation button and a divider line. The
 * constructor first reads every attribute into fields, then inflates layout_input_view, binds the
 * child views and applies those fields, so the values must be in place before any init step runs.
 * Password kinds show an eye toggle that switches the text between masked and plain. Callers get
 * the text through getInputContent or an InputListener fired after each edit, and button taps
 * through an OperationListener.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;

public class InputView extends LinearLayout {

    private String hint;

    /**
     * Text and hint colors are ARGB ints; textSize is already in pixels.
     */
    private int textColor, hintColor, textSize;

    private InputListener inputListener;
    private OperationListener operationListener;

    private boolean initialized = false;
    private InputType inputType;
    private boolean hasIcon = false;
    private int iconRes;

    /**
     * The operation fields below are read only when showOperation is true. Otherwise they stay at
     * 0 or null, and initOperation hides the button.
     */
    private boolean showOperation = false;
    private String operationText;
    private int operationTextColor;
    private int operationTextSize;
    private int operationBackgroundRes;
    private int operationDisabledBackgroundRes;

    private boolean showDivider = true;
    private int dividerColor;

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public InputView(Context context) {
        // Passes no attributes on, so readAttributes falls back to each default.
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.btn_operation)
    TextView mBtnOperation;
    @BindView(R.id.divide_line)
    View mDivideLine;
    @BindView(R.id.cv_eye)
    CheckBox cv_eye;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;


    public void setOnClickOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setOnInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public String getInputContent() {
        return mEtInput.getText().toString();
    }

    public EditText getEtInput() {
        return mEtInput;
    }

    /**
     * Does nothing when the attributes hid the button. With changeBackground, the enabled state
     * uses the normal background and the disabled state the disabled one; either id may be 0 if
     * its attribute was not given.
     */
    public void setOperationState(boolean enabled, boolean changeBackground) {
        if (showOperation) {
            mBtnOperation.setEnabled(enabled);
            if (changeBackground) {
                mBtnOperation.setBackgroundResource(enabled ? operationBackgroundRes : operationDisabledBackgroundRes);
            }
        }
    }

    @OnClick(R.id.btn_operation)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_operation:
                if (operationListener != null) {
                    operationListener.onOperationClick();
                }
                break;
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes must be read before the views are built, because every init step below uses
        // the fields they fill.
        readAttributes(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {
        inflate(context, R.layout.layout_input_view, this);
        // The annotated view fields are null until this binding runs, so it must come before any
        // use of them.
        ButterKnife.bind(this);
        initInput();
        cv_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Checked shows the text in plain form and unchecked masks it again. The cursor is
                // put back at the end of the text after each swap.
                if (cv_eye.isChecked()) {
                    mEtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.mipmap.btn_open_eye);
                    mEtInput.setSelection(mEtInput.getText().length());
                } else {
                    mEtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.mipmap.btn_close_eye);
                    mEtInput.setSelection(mEtInput.getText().length());
                }
            }
        });
        initOperation();
        initDivider();

    }

    private void initDivider() {
        mDivideLine.setVisibility(showDivider ? VISIBLE : GONE);
        if (showDivider) {
            mDivideLine.setBackgroundColor(dividerColor);
        }
    }

    private void initOperation() {
        mBtnOperation.setVisibility(showOperation ? VISIBLE : GONE);
        if (showOperation) {
            mBtnOperation.setBackgroundResource(operationBackgroundRes);
            mBtnOperation.setText(operationText);
            mBtnOperation.setTextSize(TypedValue.COMPLEX_UNIT_PX, operationTextSize);
            mBtnOperation.setTextColor(operationTextColor);
        }
    }

    private void initInput() {
        // Maps the kind chosen by the attributes to the platform input type; only the two password
        // kinds make the eye image visible.
        switch (inputType) {
            case TEXT:
                mEtInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                break;
            case PHONE:
                mEtInput.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
                break;
            case NUMBER:
                mEtInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                break;

            case NUMBER_PASSWORD:
                mEtInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                iv_eye.setVisibility(VISIBLE);
                mEtInput.setSelection(mEtInput.getText().length());
                break;

            case TEXT_PASSWORD:
                mEtInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Text passwords are capped at 20 characters. setFilters replaces the whole filter
                // array, so any filters set in the layout are dropped.
                InputFilter[] filters = {new InputFilter.LengthFilter(20)};
                mEtInput.setFilters(filters);
                iv_eye.setVisibility(VISIBLE);
                mEtInput.setSelection(mEtInput.getText().length());
                break;
        }
        mEtInput.setHint(hint);
        mEtInput.setHintTextColor(hintColor);
        mEtInput.setTextColor(textColor);
        mEtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The icon needs both the flag and a non-zero resource id. setCompoundDrawables does not
        // size the drawable, so its bounds are first set to its minimum size. The gap between icon
        // and text is 10 pixels.
        if (hasIcon && iconRes != 0) {
            Drawable drawable = getResources().getDrawable(iconRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEtInput.setCompoundDrawablePadding(10);
            mEtInput.setCompoundDrawables(drawable, null, null, null);
        }
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports the whole current text, not just the change, after every edit, including
                // edits made through setText.
                if (inputListener != null) {
                    inputListener.onInput(getInputContent());
                }
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        // Attribute values 0 to 4 map in order to TEXT, PHONE, NUMBER, NUMBER_PASSWORD and
        // TEXT_PASSWORD; 0 is the default.
        int type = ta.getInt(R.styleable.InputView_iv_inputType, 0);
        if (type == 0) {
            inputType = InputType.TEXT;
        } else if (type == 1) {
            inputType = InputType.PHONE;
        } else if (type == 2) {
            inputType = InputType.NUMBER;
        } else if (type == 3) {
            inputType = InputType.NUMBER_PASSWORD;
        } else if (type == 4) {
            inputType = InputType.TEXT_PASSWORD;
        }
        hint = ta.getString(R.styleable.InputView_iv_hint);
        hintColor = ta.getColor(R.styleable.InputView_iv_hintColor, Color.GRAY);
        textColor = ta.getColor(R.styleable.InputView_iv_textColor, Color.BLACK);
        // The default text size is 14sp converted to pixels for the current display, for example
        // 42 px at a scaled density of 3.
        textSize = ta.getDimensionPixelSize(R.styleable.InputView_iv_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        hasIcon = ta.getBoolean(R.styleable.InputView_iv_hasIcon, false);
        if (hasIcon) {
            iconRes = ta.getResourceId(R.styleable.InputView_iv_icon, 0);
        }
        showOperation = ta.getBoolean(R.styleable.InputView_iv_showOperation, false);
        if (showOperation) {
            operationText = ta.getString(R.styleable.InputView_iv_operationText);
            // Defaults: 16sp button text, black text color, and resource id 0 for both
            // backgrounds.
            operationTextSize = ta.getDimensionPixelSize(R.styleable.InputView_iv_operationTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            operationTextColor = ta.getColor(R.styleable.InputView_iv_operationTextColor, Color.BLACK);
            operationBackgroundRes = ta.getResourceId(R.styleable.InputView_iv_operationBackground, 0);
            operationDisabledBackgroundRes = ta.getResourceId(R.styleable.InputView_iv_operationDisabledBackground, 0);
        }
        showDivider = ta.getBoolean(R.styleable.InputView_iv_showDivider, true);
        if (showDivider) {
            dividerColor = ta.getColor(R.styleable.InputView_iv_dividerColor, Color.BLACK);
        }
        // Returns the TypedArray to the framework, so no attribute can be read after this.
        ta.recycle();
    }

    enum InputType {
        TEXT,
        PHONE,
        NUMBER,
        NUMBER_PASSWORD,
        TEXT_PASSWORD
    }

    public interface OperationListener {
        void onOperationClick();
    }

    public interface InputListener {
        void onInput(String result);
    }
}
