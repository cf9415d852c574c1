/*
 * Draws a gauge: a fixed background arc, a foreground arc whose sweep grows during an animation,
 * and a main value with a description line centred inside. onMeasure makes the view square and
 * computes arcBounds, which onDraw uses for both arcs and the text. setSweepAngle and setData only
 * store the target sweep. playAnimation, setText and setDesText start SweepAnimation, which raises
 * currentSweep from 0 to the target over duration milliseconds and requests a redraw on each
 * frame.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleBar extends View {
    private final static String TAG = "CircleBar";
    private Paint progressPaint;
    private Paint textPaint;
    private Paint backgroundPaint;
    private Paint descPaint;
    private int wheelColor = 0xFFFDAB30;
    /**
     * Sweep drawn now, in degrees; SweepAnimation moves it from 0 toward targetSweep.
     */
    private float currentSweep;
    /**
     * Sweep to reach when the animation ends; the background covers 260 degrees, so 260 fills it.
     */
    private float targetSweep;
    private float strokeWidth;
    private float diameter;
    private float padding;

    private int textColor = 0xFFFDAB30;
    private String text;
    private String desText;
    private int mainTextSize;
    private int descTextSize;
    private int descOffset;

    // 动画执行的时长(毫秒)
    private int duration = 1000;


    private int animatedValue;
    private RectF arcBounds = new RectF();
    SweepAnimation animation;

    public CircleBar(Context context) {
        super(context);
        initPaints(null, 0);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs, 0);

    }

    public CircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(attrs, defStyle);

    }

    private void initPaints(AttributeSet attrs, int defStyle) {
        // All sizes are converted from dp once here. With a density of 2.0, the stroke is 20 px,
        // the padding 4 px and the main text 60 px.
        strokeWidth = dpToPx(getContext(), 10);
        padding = dpToPx(getContext(), 2);
        mainTextSize = dpToPx(getContext(), 30);
        descTextSize = dpToPx(getContext(), 20);
        descOffset = dpToPx(getContext(), 32);

        // 进度画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(wheelColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);  //设置画笔断点处的形状

        // 背景画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(0xFFADD7C3);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(mainTextSize);

        descPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        descPaint.setColor(0xFFFFFFFF);
        descPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        descPaint.setTextSize(descTextSize);
        descPaint.setTextAlign(Paint.Align.LEFT);


        text = "756";
        desText = "当前积分";
        targetSweep = 0f;

        animation = new SweepAnimation();
        animation.setDuration(duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angles are measured clockwise from 3 o'clock. A start of -220 equals 140 degrees, at the
        // lower left, and a sweep of 260 ends at 40 degrees, at the lower right, leaving a 100
        // degree gap at the bottom.
        canvas.drawArc(arcBounds, -220, 260, false, backgroundPaint);
        canvas.drawArc(arcBounds, -220, currentSweep, false, progressPaint);
        // 当前值的边框
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // The second call overwrites bounds, so both text positions below use the description's
        // height.
        descPaint.getTextBounds(desText, 0, desText.length(), bounds);
        // Text is left-aligned, so half the measured width is subtracted to centre it. The
        // description is drawn descOffset pixels above the main value.
        canvas.drawText(text + "", arcBounds.centerX() - textPaint.measureText(text) / 2,
                arcBounds.centerY() + bounds.height() / 2 + 50, textPaint);

        canvas.drawText(desText, arcBounds.centerX() - descPaint.measureText(desText) / 2,
                arcBounds.centerY() + bounds.height() / 2 + 50 - descOffset, descPaint);
    }

    /**
     * Measures the view as a square and places the arc inside it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions come from the layout specs, and the smaller one is used for both.
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // 以较小的那个做为基础值
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
        // 设置空间大小
        setMeasuredDimension(size, size);
        // With size 400, a 20 px stroke and 4 px padding, arcBounds becomes (24, 24, 376, 376),
        // centred at 200. The inset leaves room for the thick stroke, which is drawn centred on
        // the oval's edge.
        diameter = size - strokeWidth - padding;

        arcBounds.set(strokeWidth + padding, strokeWidth + padding, diameter, diameter);
    }

    public void playAnimation() {
        // Replays the sweep from 0 to the stored target.
        startAnimation(animation);
    }

    public void setText(String text) {
        this.text = text;
        // Changing the text restarts the animation, so the arc sweeps again from 0.
        startAnimation(animation);
    }

    public void setDesText(String text) {
        this.desText = text;
        startAnimation(animation);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(this.textColor);
    }

    public void setSweepAngle(float sweepAngle) {
        // Takes effect only when the animation next runs.
        this.targetSweep = sweepAngle;
    }

    public void setWheelColor(int wheelColor) {
        progressPaint.setColor(wheelColor);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; with a density of 2.625, 10 dp
        // gives 26.25 + 0.5 → 26 px.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public class SweepAnimation extends Animation {
        /**
         * Runs once per animation frame, with interpolatedTime going from 0 to 1 over duration.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1.0f) {
                // With a target of 200 degrees, a frame at 0.25 draws 50 degrees.
                currentSweep = targetSweep * interpolatedTime;

                // text is read as a number on every frame; a non-numeric value counts as 0.
                animatedValue = (int)(parsedTextValue() * interpolatedTime);
            } else {
                // The last frame sets the exact target, so the arc ends on targetSweep.
                currentSweep = targetSweep;
                animatedValue = (int) parsedTextValue();
            }

            // Schedules another onDraw so the arc follows the new sweep.
            postInvalidate();

        }
    }

    /**
     * The default text "756" parses to 756.
     */
    private float parsedTextValue() {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public void setData(float sweep) {
        // Only stores the target sweep; playAnimation or a text change starts drawing toward it.
        setSweepAngle(sweep);
    }
}
