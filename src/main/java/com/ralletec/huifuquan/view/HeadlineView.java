/*
 * Shows a list of headline views one at a time, flipping between them with the marquee in and out
 * animations set in the constructor. Callers set a HeadlineAdapter and then call refreshViews,
 * which rebuilds every child from the adapter.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.ralletec.huifuquan.R;

import java.util.List;

public class HeadlineView extends ViewFlipper {
    private HeadlineAdapter adapter;

    public HeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out));
    }

    public void setAdapter(HeadlineAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Needs setAdapter to have been called first. Old children are removed before the adapter's
     * views are added. Flipping starts only with two or more items, since a single view has
     * nothing to flip to.
     */
    public void refreshViews() {
        removeAllViews();
        List list = adapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            addView(adapter.getView(i));
        }
        if (list.size() > 1) {
            startFlipping();
        }
    }


    public static abstract class HeadlineAdapter<T> {
        private List<T> items;

        public HeadlineAdapter(List<T> items) {
            this.items = items;
        }

        public List<T> getItems() {
            return items;
        }

        public abstract View getView(int position);

        public abstract T getItem(int position);
    }
}
