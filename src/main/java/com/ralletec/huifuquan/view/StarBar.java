/*
 * Draws five stars side by side, each in a square whose side is the view's inner height: first in
 * grey, then the same star path clipped to part of its width in orange. setStarMark clamps the
 * mark to 0..5, rounds it to tenths and redraws. onDraw derives each star's fill from the mark,
 * and buildStar rebuilds the one shared Path for each star before it is painted.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级评分条: five stars, filled up to the mark (0 to 5, in tenths).
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark = 0f;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        if (mark < 0) {
            mark = 0;
        } else if (mark > STAR_COUNT) {
            mark = STAR_COUNT;
        }
        // Rounds to one decimal; for example, 3.46 becomes round(34.6) = 35, which is 3.5.
        starMark = Math.round(mark * 10) / 10f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred star size is 14 dp. The width asks for five stars plus horizontal padding,
        // and resolveSize lets the parent's spec override both dimensions.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Star size comes from the height alone. A wider view leaves empty space at the right; a
        // narrower one cuts off the last stars.
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when padding takes up the whole height.
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left, getPaddingTop(), size);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#e5e5e5"));
            canvas.drawPath(star, paint);
            // Star i's fill is the mark minus i, clamped to 0..1. With 3.5, stars 0 to 2 get 1,
            // star 3 gets 0.5 and star 4 gets 0.
            float fill = Math.min(1f, Math.max(0f, starMark - i));
            if (fill > 0) {
                // save and restore drop the clip again, so the next star's grey base is drawn
                // unclipped.
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                paint.setColor(Color.parseColor("#ffb400"));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points 36° apart, starting at -90° (straight up) and alternating outer and inner
            // radius, form a five-pointed star with its first point at the top.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
