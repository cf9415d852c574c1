/*
 * Implements a send-code button that is enabled only while a linked phone field holds non-blank
 * text, and after startCountDown shows a per-second countdown driven by the tick Runnable on a
 * main-looper Handler. secondsLeft is the state all members share: above zero means a countdown
 * runs, and updateEnabled then leaves the enabled state alone, so typing cannot re-enable the
 * button mid-countdown. stopCountDown restores the original label and re-checks the phone field.
 * Window attach and detach pause and resume the pending tick.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 获取验证码按钮: usable while the linked phone field holds text; after a code was sent it counts
 * down 60 s ("59s后重新获取") and stays disabled until the countdown ends.
 */
public class VerifyCodeView extends TextView {

    private static final int COUNT_DOWN_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditText phoneEditText;
    private CharSequence normalText;
    /**
     * Zero when idle, 1 to 60 while counting; it is set to 60 by startCountDown and lowered by one
     * per tick.
     */
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrementing first makes the ticks show 59 down to 1; the sixtieth tick, after 60 s,
            // reaches 0 and restores the label instead.
            secondsLeft--;
            if (secondsLeft <= 0) {
                stopCountDown();
            } else {
                setText(secondsLeft + "s后重新获取");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps a label given in the layout, else the default, so stopCountDown has something to
        // restore.
        normalText = TextUtils.isEmpty(getText()) ? "获取验证码" : getText();
        setText(normalText);
    }

    /**
     * Links the view to the phone field: it is enabled only while that field is not empty (and no
     * countdown runs).
     */
    public void setupWithPhoneEditText(EditText editText) {
        phoneEditText = editText;
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEnabled();
            }
        });
        updateEnabled();
    }

    public void startCountDown() {
        // Dropping any pending tick first means a second call restarts at 60 rather than leaving
        // two ticks that would count twice per second.
        handler.removeCallbacks(tick);
        secondsLeft = COUNT_DOWN_SECONDS;
        setEnabled(false);
        setText(secondsLeft + "s后重新获取");
        handler.postDelayed(tick, 1000);
    }

    private boolean isCountingDown() {
        return secondsLeft > 0;
    }

    private void stopCountDown() {
        handler.removeCallbacks(tick);
        secondsLeft = 0;
        setText(normalText);
        // secondsLeft is already 0 here, so updateEnabled does apply the phone field's state.
        updateEnabled();
    }

    private void updateEnabled() {
        if (isCountingDown()) {
            return;
        }
        // Without a linked field the button stays enabled; a field holding only spaces counts as
        // empty because of trim.
        setEnabled(phoneEditText == null || !TextUtils.isEmpty(phoneEditText.getText().toString().trim()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // secondsLeft survived the detach, so the countdown resumes where it stopped with a fresh
        // one-second delay; the time spent detached is not counted.
        if (isCountingDown()) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending ticks while detached; secondsLeft is kept for onAttachedToWindow.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
