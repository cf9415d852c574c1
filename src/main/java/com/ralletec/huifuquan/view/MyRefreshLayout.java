/*
 * A SwipeRefreshLayout that leaves horizontal drags to its children and lets the base class
 * intercept only gestures that stay mostly vertical. A down event records the start point and
 * clears the horizontal flag. Each later event is judged by its distance from that start point.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyRefreshLayout extends SwipeRefreshLayout {
	float downX = 0f;
	float downY = 0f;
	boolean isHorizontal = false;

	public MyRefreshLayout(Context context) {
		super(context);
	}

	public MyRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			isHorizontal = false;

			// The down event always reaches the base class, so its refresh tracking sees where the
			// gesture starts.
			result = super.onInterceptTouchEvent(event);

		} else {
			MotionEventCompat.getActionMasked(event);

			float currentX = event.getX();
			float currentY = event.getY();

			int xDiff = (int) Math.abs(currentX - downX);
			int yDiff = (int) Math.abs(currentY - downY);
			// Example: a move of 150 px right and 20 px down marks the gesture horizontal, so the
			// layout stops intercepting until the next down. A move of 60 px right and 20 down
			// returns false but does not mark it.
			if (xDiff > yDiff) {
	            if (xDiff < 100) {
	            	return result;
	            } else {
	            	isHorizontal = true;
	            }
	        } else {
	        	if (!isHorizontal) {
	        		result = super.onInterceptTouchEvent(event);
	        	}
	        }
		}
		return result;
	}
}
