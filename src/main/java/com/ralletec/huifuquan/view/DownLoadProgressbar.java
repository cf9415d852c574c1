/*
 * Paints a grey rounded track over the view's full size, then, when both values are positive, an
 * orange rounded bar from the left edge whose width is the progress ratio. Each setter stores its
 * value and invalidates, so callers can update progress repeatedly; invalidate has to be called on
 * the UI thread.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条: a rounded bar filled to currentValue / maxValue.
 */
public class DownLoadProgressbar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Defaults to 100, so setCurrentValue alone can take a percentage.
     */
    private int maxValue = 100;
    private int currentValue;

    public DownLoadProgressbar(Context context) {
        this(context, null);
    }

    public DownLoadProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A max of 0 or a current value of 0 or less draws only the track, which avoids a division
        // by zero and a negative width.
        if (maxValue > 0 && currentValue > 0) {
            // The ratio is capped at 1, so a current value above max fills the whole bar. For
            // example, 30 of 120 gives 0.25 of the width.
            float ratio = Math.min(1f, currentValue / (float) maxValue);
            rect.set(0, 0, getWidth() * ratio, getHeight());
            paint.setColor(Color.parseColor("#FF6A3C"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
