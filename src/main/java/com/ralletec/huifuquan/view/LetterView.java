/*
 * Draws a vertical index strip of 25 labels and reports which label a finger is over. The labels
 * are three text labels followed by the letters A to Z without I, O, U and V. onDraw gives each
 * label an equal slice of the height, and onTouchEvent maps the touch's y position to the same
 * slice, so the reported label matches the drawn one. selectedIndex remembers the last reported
 * label so that a slide reports each label once, and it resets when the finger lifts.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterView extends View {

    public interface OnLetterSlidingListener {
        void onLetterSelected(String letter);
    }

    private static final String[] letters = new String[]{"定位", "最近", "最热", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSlidingListener slidingListener;
    /**
     * -1 means nothing is selected, so the first touch on any label is reported.
     */
    private int selectedIndex = -1;
    private boolean touching = false;

    public void setOnLetterViewSlidingListener(OnLetterSlidingListener slidingListener) {
        this.slidingListener = slidingListener;
    }

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint.setColor(Color.parseColor("#aaaaaa"));
        // Text size is 40 pixels whatever the screen density.
        paint.setTextSize(40);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With wrap_content, the width fits the longest label
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Only AT_MOST changes the width; other modes keep the size from super. The first longest
        // label (index 0, two characters) is measured and 16 pixels are added. The height is
        // whatever the parent offered.
        if (widthMode == MeasureSpec.AT_MOST) {
            int maxStringIndex = -1;
            int maxStringLength = 0;
            for (int i = 0; i < letters.length; i++) {
                if (letters[i].length() > maxStringLength) {
                    maxStringLength = letters[i].length();
                    maxStringIndex = i;
                }
            }
            setMeasuredDimension((int) paint.measureText(letters[maxStringIndex]) + 16, MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(touching?Color.parseColor("#20000000"):0);
        int viewWidth = getWidth();
        // Integer division: a 1000-pixel height gives 40-pixel slices. Each label's baseline sits
        // at the bottom of its slice (40, 80, ... 1000), and the label is centered horizontally.
        int viewItemHeight = getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            String letter = letters[i];
            canvas.drawText(letter, viewWidth / 2 - paint.measureText(letter) / 2, viewItemHeight * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentSelectedIndex;
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touching=true;
                // Scales y to a slice index: y = 500 on a 1000-pixel view gives (int)(0.5 * 25) =
                // 12, which is K. Out-of-range indices, from touches well above or below the view,
                // are ignored.
                currentSelectedIndex=(int)(event.getY()/getHeight()*letters.length);
                // An index is remembered only while a listener is set; without one, selectedIndex
                // stays -1.
                if (currentSelectedIndex!=selectedIndex&&slidingListener!=null&&currentSelectedIndex>=0&&currentSelectedIndex<letters.length){
                    selectedIndex=currentSelectedIndex;
                    slidingListener.onLetterSelected(letters[currentSelectedIndex]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touching=true;
                currentSelectedIndex=(int)(event.getY()/getHeight()*letters.length);
                if (currentSelectedIndex!=selectedIndex&&slidingListener!=null&&currentSelectedIndex>=0&&currentSelectedIndex<letters.length){
                    selectedIndex=currentSelectedIndex;
                    slidingListener.onLetterSelected(letters[currentSelectedIndex]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight and the selection, so touching the
                // same label again reports it again.
                touching=false;
                selectedIndex=-1;
                invalidate();
                break;
        }
        // Consumes every event so the view keeps receiving the whole gesture.
        return true;
    }
}
