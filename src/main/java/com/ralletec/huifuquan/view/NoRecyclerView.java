/*
 * A RecyclerView measured like the grid view above: the width spec passes through unchanged, and
 * the height gets an almost unlimited AT_MOST limit. The layout manager can then lay out every
 * item at full height instead of scrolling.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NoRecyclerView extends RecyclerView {

	public NoRecyclerView(Context context) {
		super(context);
	}

	public NoRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置不滚动
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Shifting right by 2 keeps the value inside the size bits, because a MeasureSpec stores
		// its mode in the top two bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(
			Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
