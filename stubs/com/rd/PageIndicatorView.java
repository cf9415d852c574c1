// Stand-in for PageIndicatorView (com.rd, not served): a row of dots, one per page, with the current
// page's dot in the selected colour; it can follow a ViewPager by itself.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots. Radius and padding (the gap between dots) are in dp.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 3;
    private int selection;
    private int radiusPx;
    private int paddingPx;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = 0x66FFFFFF;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSelection(position);
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            countFromPager();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radiusPx = dpToPx(6);
        paddingPx = dpToPx(8);
    }

    public void setCount(int count) {
        this.count = Math.max(count, 0);
        if (selection >= this.count) {
            selection = Math.max(this.count - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    /** Marks the dot of that page as the current one. */
    public void setSelection(int position) {
        // An out-of-range position leaves the selection as it was in this stub, unlike the
        // library's setSelection, which clamps it to the first or last dot.
        if (position < 0 || position >= count) {
            return;
        }
        selection = position;
        invalidate();
    }

    /** Dot radius in dp. */
    public void setRadius(int radiusDp) {
        radiusPx = dpToPx(radiusDp);
        requestLayout();
        invalidate();
    }

    /** Gap between two dots in dp. */
    public void setPadding(int paddingDp) {
        paddingPx = dpToPx(paddingDp);
        requestLayout();
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    /** Follows the pager: one dot per page, the current page selected. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        countFromPager();
    }

    private void countFromPager() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        setCount(viewPager.getAdapter().getCount());
        setSelection(viewPager.getCurrentItem());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = radiusPx * 2;
        int width = count == 0 ? 0 : count * diameter + (count - 1) * paddingPx;
        width += getPaddingLeft() + getPaddingRight();
        int height = diameter + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int diameter = radiusPx * 2;
        int total = count == 0 ? 0 : count * diameter + (count - 1) * paddingPx;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + (contentWidth - total) / 2f + radiusPx;
        float y = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radiusPx, paint);
            x += diameter + paddingPx;
        }
    }

    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
