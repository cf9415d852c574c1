/*
 * A ViewPager that can be locked so it ignores swipes. When locked it neither intercepts nor
 * handles touches, which leaves them to its children. When unlocked, an IllegalArgumentException
 * thrown by the base interception is printed, and the event is treated as not intercepted.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {
	private boolean locked = false;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!locked) {
			try {
				return super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While locked this returns false without calling the base class, so paging does not move.
		return !locked && super.onTouchEvent(ev);
	}

	public void toggleLock() {
		locked = !locked;
	}

	public void setLocked(boolean isLocked) {
		locked = isLocked;
	}

	public boolean isLocked() {
		return locked;
	}
}
