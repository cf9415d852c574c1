/*
 * Sets or clears compound drawables on TextViews, and restricts an EditText to money-style decimal
 * input.
 */
package com.ralletec.huifuquan.utils;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ralletec.huifuquan.HFApplication;

public class TextViewUtils {

    private TextViewUtils() {
    }

    public static void setDrawableTop(TextView textView, int resoureId) {
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are first set
        // to its minimum size; without them it would not show. Each setter passes null for the
        // other three sides, so it also removes any drawable there.
        Drawable drawable = HFApplication.getContext().getResources()
                .getDrawable(resoureId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public static void setDrawableBottom(TextView textView, int resoureId) {
        Drawable drawable = HFApplication.getContext().getResources()
                .getDrawable(resoureId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    public static void setDrawableLeft(TextView textView, int resoureId) {
        Drawable drawable = HFApplication.getContext().getResources()
                .getDrawable(resoureId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setDrawableRight(TextView textView, int resoureId) {
        Drawable drawable = HFApplication.getContext().getResources()
                .getDrawable(resoureId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public static void clearDrawables(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     *
     * @param editText
     * <p>Description: 限制edittext小数点后最多输入2位，并规范开头的0和小数点 </p>
     */
    public static void limitDecimalInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rule one: more than two digits after the point are cut off. In "12.345" the
                // point is at index 2 and 6 - 1 - 2 = 3 digits follow it, so the text becomes
                // "12.34". setText fires this watcher again, and that pass finds nothing to
                // change.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // Rule two: a lone "." becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // Rule three: a leading zero must be followed by the point, so "05" is cut back to
                // "0" while "0.5" is left alone. Each rule sees s as already changed by the rules
                // before it.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
