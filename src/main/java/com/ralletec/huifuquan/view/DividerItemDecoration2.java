/*
 * getItemOffsets reserves space after each item except the last, and onDraw paints a filled
 * rectangle into that space. The two methods must therefore agree on which positions get a divider
 * and how thick it is. With orientation 0 the gap sits below an item and the line spans the list's
 * width minus padding and both offsets. Any other orientation puts the gap to the right of an
 * item, spanning the list's height minus padding.
 */
package com.ralletec.huifuquan.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线: a solid line of the given colour and thickness (px) after every item but the last.
 * Orientation 0 draws horizontal lines between the rows of a vertical list, inset by leftOffset and
 * rightOffset; any other value draws vertical lines between the columns of a horizontal list.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerHeight;
    private final int leftOffset;
    private final int rightOffset;
    private final Paint paint;

    public DividerItemDecoration2(int orientation, int color, int dividerHeight, int leftOffset, int rightOffset) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter, count is 0, so every position is >= -1 and no space is reserved.
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        // NO_POSITION covers views that are being removed or not yet bound. position >= count - 1
        // skips the last item; for example, 5 items get dividers after positions 0 to 3.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 0) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            // The cast holds because children of a RecyclerView carry RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == 0) {
                // The line starts just past the child's bottom margin, inside the gap
                // getItemOffsets reserved. For example, with bottom 200, margin 0 and
                // dividerHeight 2, it fills y 200 to 202.
                int top = child.getBottom() + params.bottomMargin;
                // leftOffset and rightOffset inset only horizontal lines; vertical lines ignore
                // them.
                c.drawRect(parent.getPaddingLeft() + leftOffset, top,
                        parent.getWidth() - parent.getPaddingRight() - rightOffset, top + dividerHeight, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
