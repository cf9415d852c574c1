/*
 * Measures a RecyclerView grid so it can take the size of its content instead of the space it was
 * offered. onMeasure measures every adapter item through measureItem. measureItem borrows each
 * child view from the recycler, measures it with its margins, writes the size into the shared
 * itemSize array and hands the view back. onMeasure then adds one item per row or column, and an
 * exact measure spec from the parent overrides the summed size.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch buffer reused by every measureItem call: index 0 holds the last measured width plus
     * horizontal margins, index 1 the height plus vertical margins. If a measurement fails, it
     * keeps the previous item's values.
     */
    private int[] itemSize = new int[2];

    public FullyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);


        int width = 0;
        int height = 0;

        int count = getItemCount();
        int span = getSpanCount();
        // Only the first item of each row (vertical) or column (horizontal) is added, so every
        // cell is treated as that item's size. For example, 7 items with span 3 add items 0, 3 and
        // 6, giving three rows. The cross-axis size comes from item 0 alone.
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), itemSize);
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width += itemSize[0];
                }
                if (i == 0) {
                    height = itemSize[1];
                }
            } else {
                if (i % span == 0) {
                    height += itemSize[1];
                }
                if (i == 0) {
                    width = itemSize[0];
                }
            }
        }


        // An EXACTLY spec replaces the content size; AT_MOST and UNSPECIFIED keep the summed size
        // unchanged.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }

        setMeasuredDimension(width, height);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec,
                             int heightSpec, int[] dimension) {
        // A position past the adapter's end leaves dimension untouched.
        if (position >= getItemCount()) {
            return;
        }

        try {

            View child = recycler.getViewForPosition(position);
            if (child != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                child.measure(childWidthSpec, childHeightSpec);

                dimension[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                dimension[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Hands the view back to the recycler so the real layout pass can reuse it.
                recycler.recycleView(child);
            }
        } catch (Exception e) {
            // Any failure while fetching or measuring is printed and swallowed, so the caller
            // keeps whatever itemSize held before.
            e.printStackTrace();
        }
    }
}
