// Stand-in for Android-PickerView 3.x (not served): BasePickerView, a dialog along the bottom of the
// screen with a cancel button, a title, a confirm button and a row of framework NumberPickers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * The dialog shared by the time and option pickers. {@link #show()} opens it; the confirm button
 * calls {@link #onSubmit(View)} and closes it, the cancel button only closes it.
 */
public class BasePickerView {

    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout pickerRow;
    protected final TextView tvTitle;
    protected final TextView btnCancel;
    protected final TextView btnSubmit;

    protected BasePickerView(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0xFFF5F5F5);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (44 * density)));

        int padding = (int) (16 * density);
        btnCancel = new TextView(context);
        btnCancel.setText("取消");
        btnCancel.setTextColor(0xFF057DFF);
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setPadding(padding, 0, padding, 0);
        topBar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine(true);
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        btnSubmit = new TextView(context);
        btnSubmit.setText("确定");
        btnSubmit.setTextColor(0xFF057DFF);
        btnSubmit.setGravity(Gravity.CENTER);
        btnSubmit.setPadding(padding, 0, padding, 0);
        topBar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        pickerRow = new LinearLayout(context);
        pickerRow.setOrientation(LinearLayout.HORIZONTAL);
        pickerRow.setGravity(Gravity.CENTER);
        root.addView(pickerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The picker opens as a framework Dialog pinned to the bottom of the window, with no
        // slide-in animation. The library, by default, adds its own view to the activity's decor
        // view and animates it in.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
    }

    /** Called with the confirm button when it is clicked. */
    protected void onSubmit(View v) {
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Sizes in sp; 0 keeps the default. The framework NumberPicker draws its own divider, so the
     * divider colour has no effect on it; the text colour and size apply from API 29 on.
     */
    protected void applyStyle(String title, int titleSize, int subCalSize, int contentTextSize,
                              int textColorCenter, boolean outSideCancelable) {
        tvTitle.setText(title == null ? "" : title);
        if (titleSize > 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        if (subCalSize > 0) {
            btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, subCalSize);
            btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, subCalSize);
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        if (Build.VERSION.SDK_INT >= 29) {
            for (int i = 0; i < pickerRow.getChildCount(); i++) {
                NumberPicker picker = (NumberPicker) pickerRow.getChildAt(i);
                if (textColorCenter != 0) {
                    picker.setTextColor(textColorCenter);
                }
                if (contentTextSize > 0) {
                    picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                            context.getResources().getDisplayMetrics()));
                }
            }
        }
    }

    /** Adds a picker column of equal width. */
    protected NumberPicker addPicker() {
        // A framework NumberPicker takes the place of the library's WheelView, so the look and the
        // scrolling of each column differ.
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        pickerRow.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows these texts in the picker and selects the first. */
    protected static void setEntries(NumberPicker picker, String[] values) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
