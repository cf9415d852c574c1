package com.ralletec.huifuquan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager whose last page is a "view more" page: when it is reached the listener is told and
 * the pager goes back to the last real page.
 */
public class SwipeToViewMoreViewPager extends ViewPager {

    private OnSwipeListener onSwipeListener;

    public SwipeToViewMoreViewPager(Context context) {
        this(context, null);
    }

    public SwipeToViewMoreViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (getAdapter() != null && position > 0 && position == getAdapter().getCount() - 1) {
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipe();
                    }
                    setCurrentItem(position - 1);
                }
            }
        });
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public interface OnSwipeListener {
        void onSwipe();
    }
}
