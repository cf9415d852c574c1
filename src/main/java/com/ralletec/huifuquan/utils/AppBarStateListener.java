/*
 * Turns AppBarLayout offset callbacks into three states and calls the abstract onStateChanged only
 * when the new state differs from the last one. onOffsetChanged is final, so subclasses see only
 * transitions. Because state starts as IDLE, a first mid-range offset fires nothing.
 */
package com.ralletec.huifuquan.utils;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

	private AppBarState state = AppBarState.IDLE;

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// Offset 0 means fully expanded, and an absolute offset at or past the total scroll range
		// means collapsed. With a range of 300, an offset of -300 is COLLAPSED and -150 is IDLE.
		if (verticalOffset == 0) {
			if (state != AppBarState.EXPANDED) {
				onStateChanged(appBarLayout, AppBarState.EXPANDED);
			}
			state = AppBarState.EXPANDED;
		} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
			if (state != AppBarState.COLLAPSED) {
				onStateChanged(appBarLayout, AppBarState.COLLAPSED);
			}
			state = AppBarState.COLLAPSED;
		} else {
			if (state != AppBarState.IDLE) {
				onStateChanged(appBarLayout, AppBarState.IDLE);
			}
			state = AppBarState.IDLE;
		}
	}

	public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

	public enum AppBarState {
		EXPANDED,
		COLLAPSED,
		IDLE
	}

}
