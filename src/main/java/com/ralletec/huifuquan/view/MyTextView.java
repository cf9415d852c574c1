/*
 * A TextView whose setTextColor ignores the color it is given. It picks the font_color resource
 * when the text is exactly "可提现" and the font_content resource for any other text.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralletec.huifuquan.R;

public class MyTextView extends TextView {

	int colorIndex = 0;

	public MyTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, int index) {
		super(context);
		colorIndex = index;
	}

	public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setTextColor(@ColorInt int color) {
		// The text is checked only when a color is set, so changing the text afterwards keeps the
		// old color until setTextColor is called again.
		if (getText().equals("可提现")) {
			super.setTextColor(ContextCompat.getColor(getContext(), R.color.font_color));
		} else {
			super.setTextColor(ContextCompat.getColor(getContext(), R.color.font_content));
		}
	}

}
