package com.ralletec.huifuquan.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框清除按钮: the clear icon beside an input shows only while the input holds text. The
 * screen itself empties the input when the icon is tapped.
 */
public class InputClearUtils {

    private InputClearUtils() {
    }

    public static void bind(EditText editText, final View clearView) {
        clearView.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }
}
