/*
 * A GridView measured with an almost unlimited AT_MOST height, so it grows to fit all its rows
 * instead of scrolling within a fixed height.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoRecycleBinGridView extends GridView {

	public NoRecycleBinGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置不滚动
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The top two bits of a MeasureSpec hold the mode, so shifting right by 2 keeps the
		// largest size that fits in the size bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(
			Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
