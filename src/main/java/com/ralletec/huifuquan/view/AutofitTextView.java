/*
 * Shrinks the displayed text so that it fits the view's width within a line limit, and never goes
 * below a minimum size. The size callers ask for is kept in rawTextSize. Any change that can
 * affect the fit calls refitText: a change to the text, the width, the requested size, the
 * minimum, the precision, the line limit or the on/off switch. refitText checks whether the text
 * overflows at the requested size. If it does, findFittingSize bisects between 0 and that size,
 * using StaticLayout line counts and line widths. The result is clamped to the minimum and applied
 * in pixels.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.ralletec.huifuquan.R;

public class AutofitTextView extends TextView {

    private static final String TAG = "AutoFitTextView";
    private static final boolean DEBUG = false;
    private static final int DEFAULT_MIN_TEXT_SIZE = 8;
    /**
     * Default width, in pixels, of the size interval at which findFittingSize stops halving.
     */
    private static final float DEFAULT_PRECISION = 0.5f;

    /**
     * Scratch paint used for measuring. refitText copies the view's own paint into it first, so
     * measurements use the same typeface and style as the drawn text.
     */
    private TextPaint textPaint;
    private boolean sizeToFit;
    private float minTextSize;
    /**
     * Requested text size in pixels and the upper bound for fitting; the size actually drawn may
     * be smaller.
     */
    private float rawTextSize;
    /**
     * Line limit used for fitting. It stays 0 until setLines or setMaxLines is called, and
     * refitText does nothing while it is 0 or below.
     */
    private int maxLines;
    private float precision;

    public AutofitTextView(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyle) {

        boolean sizeToFit = true;

        // The default minimum is 8 scaled pixels, truncated to int; with a scaledDensity of 2.0 it
        // is 16 px.
        int minimumTextSize = (int) (context.getResources().getDisplayMetrics().scaledDensity * DEFAULT_MIN_TEXT_SIZE);
        float precision = DEFAULT_PRECISION;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
            sizeToFit = typedArray.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
            minimumTextSize = typedArray.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, minimumTextSize);
            precision = typedArray.getFloat(R.styleable.AutofitTextView_precision, DEFAULT_PRECISION);
            typedArray.recycle();
        }

        // Must exist before the setters below, since each of them can reach refitText, which
        // copies into this paint.
        textPaint = new TextPaint();

        setSizeToFit(sizeToFit);
        // Uses super.getTextSize because this class's getTextSize returns rawTextSize, which is
        // still 0 at this point.
        setRawTextSize(super.getTextSize());
        setRawMinTextSize(minimumTextSize);
        setPrecision(precision);
    }

    public boolean isSizeToFit() {
        return this.sizeToFit;
    }

    public void enableSizeToFit() {
        setSizeToFit(true);
    }

    public void setSizeToFit(boolean sizeToFit) {
        this.sizeToFit = sizeToFit;
        refitText();
    }

    @Override
    public float getTextSize() {
        // Reports the requested size rather than the fitted size currently drawn.
        return rawTextSize;
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();

        // Converts to pixels; for example, 14 sp with a scaledDensity of 2.0 gives 28 px.
        float rawTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        setRawTextSize(rawTextSize);
    }

    private void setRawTextSize(float size) {
        // Refits only on a real change. The minimum, precision and max-lines setters follow the
        // same pattern.
        if (size != rawTextSize) {
            rawTextSize = size;
            refitText();
        }
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public void setMinTextSizeForUnit(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();

        float minTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        setRawMinTextSize(minTextSize);
    }

    public void setMinTextSize(int minSize) {
        // The int argument is read as sp, so 8 becomes 8 times scaledDensity pixels.
        setMinTextSizeForUnit(TypedValue.COMPLEX_UNIT_SP, minSize);
    }

    private void setRawMinTextSize(float minSize) {
        if (minSize != minTextSize) {
            minTextSize = minSize;
            refitText();
        }
    }

    public float getPrecision() {
        return precision;
    }

    public void setPrecision(float precision) {
        if (precision != this.precision) {
            this.precision = precision;
            refitText();
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // Unlike setMaxLines, this refits even when the value is unchanged.
        maxLines = lines;
        refitText();
    }

    @Override
    public int getMaxLines() {
        // Returns the limit stored here, not the value TextView keeps.
        return this.maxLines;
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);

        if (maxLines != this.maxLines) {
            this.maxLines = maxLines;
            refitText();
        }
    }

    private void refitText() {

        if (sizeToFit == false || this.maxLines <= 0) {
            return;
        }

        String text = getText().toString();
        Resources r = null;
        Context c = getContext();

        if (c != null) {
            r = c.getResources();
        } else {
            r = Resources.getSystem();
        }

        float size = rawTextSize;

        // Only horizontal space is counted; the view's height plays no part in fitting.
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // Before the first layout the width is 0 and nothing is applied. The later width change
        // reaches onSizeChanged, which refits.
        if (availableWidth > 0) {

            textPaint.set(getPaint());
            textPaint.setTextSize(size);

            // A single-line limit is first tested by direct width measurement. Every case that
            // passes that test is also tested by wrapping the text with StaticLayout and counting
            // its lines.
            if ((this.maxLines == 1 && textPaint.measureText(text) > availableWidth)
                    || countLines(text, textPaint, size, availableWidth, r.getDisplayMetrics()) > this.maxLines) {

                // Searches between 0 and the requested size, so text that already fits keeps
                // rawTextSize unchanged.
                size = findFittingSize(text, textPaint, availableWidth, this.maxLines, 0.0f, size,
                        this.precision, r.getDisplayMetrics());
            }

            // The clamp wins over the fit, so text can still overflow when the minimum is too
            // large for the width.
            if (size < this.minTextSize)
                size = this.minTextSize;

            // Calls super directly because this class's setTextSize override would store the
            // fitted size as the new requested size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Recursive bisection over [low, high]. Each call tries mid and keeps the lower or upper half
     * depending on whether the text at mid has too many lines, too few lines, or a widest line
     * wider or narrower than targetWidth.
     */
    private static float findFittingSize(String text, TextPaint textPaint, float targetWidth,
                                         int maxLines, float low, float high, float precision, DisplayMetrics displayMetrics) {

        float mid = (low + high) / 2.0f;
        int lineCount = 1;
        StaticLayout layout = null;

        // With COMPLEX_UNIT_PX, applyDimension returns mid unchanged.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));

        // For a one-line limit no layout is built, and lineCount stays 1, so only the width tests
        // below decide.
        if (maxLines != 1) {
            layout = new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        // Too many lines shrinks the range while it is at least precision wide; below that,
        // control falls to the width branch, which returns low.
        if (lineCount > maxLines && (high - low) >= precision) {
            return findFittingSize(text, textPaint, targetWidth, maxLines, low, mid, precision, displayMetrics);
        } else if (lineCount < maxLines) {
            return findFittingSize(text, textPaint, targetWidth, maxLines, mid, high, precision, displayMetrics);
        } else {
            float maxLineWidth = 0;

            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(text);
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            // With low 0, high 40 and precision 0.5, seven halvings leave an interval of 0.3125,
            // and the lower bound reached so far is returned.
            if ((high - low) < precision) {
                return low;
            } else if (maxLineWidth > targetWidth) {
                return findFittingSize(text, textPaint, targetWidth, maxLines, low, mid, precision, displayMetrics);
            } else if (maxLineWidth < targetWidth) {
                return findFittingSize(text, textPaint, targetWidth, maxLines, mid, high, precision, displayMetrics);
            } else {
                return mid;
            }
        }
    }

    /**
     * Lays the text out at the given width and returns its line count. It also leaves paint set to
     * that size.
     */
    private static int countLines(String text, TextPaint paint, float size, float width, DisplayMetrics displayMetrics) {
        // Setup the TextPaint with the supplied size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));

        StaticLayout layout = new StaticLayout(text, paint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        return layout.getLineCount();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Each text change refits at the current width.
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only width changes refit, because the fit depends only on width.
        if (w != oldw) {
            refitText();
        }
    }
}
