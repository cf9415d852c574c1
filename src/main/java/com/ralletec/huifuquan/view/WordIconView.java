package com.ralletec.huifuquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Icon button whose art is a placeholder (a dark solid shape as its background): it writes its
 * content description over itself in white, on one or two lines, at the largest size up to 12sp
 * that fits. Being the ImageView itself, the word hides, moves and animates with the button.
 */
public class WordIconView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null || word.length() == 0) {
            return;
        }
        float max = 12 * getResources().getDisplayMetrics().scaledDensity;
        float margin = 2 * getResources().getDisplayMetrics().density;
        float width = getWidth() - 2 * margin;
        float height = getHeight() - 2 * margin;
        int lines = 1;
        float size = 0;
        for (int n = 1; n <= Math.min(2, word.length()); n++) {
            paint.setTextSize(max);
            float fit = Math.min(max, Math.min(max * width / widest(word, n), height / (n * 1.2f)));
            if (fit > size) {
                size = fit;
                lines = n;
            }
        }
        paint.setTextSize(size);
        int per = (word.length() + lines - 1) / lines;
        float lineHeight = size * 1.2f;
        float top = (getHeight() - lineHeight * lines) / 2;
        for (int i = 0; i < lines; i++) {
            float baseline = top + lineHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(word, i * per, Math.min(word.length(), (i + 1) * per), getWidth() / 2f, baseline, paint);
        }
    }

    /** Width of the widest of the n pieces the word is cut into, at the paint's size. */
    private float widest(CharSequence word, int n) {
        int per = (word.length() + n - 1) / n;
        float widest = 0;
        for (int start = 0; start < word.length(); start += per) {
            widest = Math.max(widest, paint.measureText(word, start, Math.min(word.length(), start + per)));
        }
        return widest;
    }
}
