/*
 * An EditText that never shows its characters. It draws a row of maxLength cells, as boxes with
 * dividers or as short underlines, with one filled dot per typed character. Attributes are read
 * once in the constructor, and onSizeChanged turns the view size into the cell geometry that the
 * draw methods use. On each text change it updates the dot count, and when the length reaches
 * maxLength it checks the text against a password set through setPassword. It also notifies a
 * completion listener, then redraws.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralletec.huifuquan.R;

public class PasswordView extends EditText {

    private final static int STYLE_RECT = 0;
    private final static int STYLE_LINE = 1;

    private Paint dotPaint, linePaint, borderPaint, dividerPaint;
    //密码圆点半径
    private int dotRadius = 10;
    private int inputLength = 0;
    private float linePosition, centerOffset, centerY;
    private int width, height, lineLength, cellWidth;
    private int maxLength = 6;
    private int dotColor = Color.BLACK;
    private int lineColor = Color.GRAY;
    private int borderColor = Color.GRAY;
    private int dividerWidth = 2;
    private int textColor = Color.GRAY;

    private RectF rect = new RectF();

    private PasswordCompleteListener completeListener;

    private int style = STYLE_RECT;
    private int cornerRadius = 0;
    private PasswordVerifyListener verifyListener;
    private String password = null;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must be assigned before initAttributes, which reads the styled attributes through
        // it.
        this.context = context;
        initAttributes(attrs);
        // The paints are built after the attributes are read, so they use the configured colors
        // and divider width.
        initPaints();

        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        // The length filter uses maxLength after the attributes are read, so pv_maxLength also
        // caps input.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    private Context context;

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordView);
        maxLength = typedArray.getInt(R.styleable.PasswordView_pv_maxLength, maxLength);
        dotColor = typedArray.getColor(R.styleable.PasswordView_pv_dotColor, dotColor);
        lineColor = typedArray.getColor(R.styleable.PasswordView_pv_lineColor, lineColor);
        dotRadius = typedArray.getDimensionPixelOffset(R.styleable.PasswordView_pv_dotRadius, dotRadius);
        dividerWidth = typedArray.getDimensionPixelSize(R.styleable.PasswordView_pv_dividerWidth, dividerWidth);
        textColor = typedArray.getColor(R.styleable.PasswordView_pv_textColor, textColor);
        style = typedArray.getInt(R.styleable.PasswordView_pv_style, style);
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.PasswordView_pv_cornerRadius, cornerRadius);

        typedArray.recycle();
    }

    private void initPaints() {
        dotPaint = createPaint(5, Style.FILL, dotColor);
        linePaint = createPaint(2, Style.FILL, lineColor);
        borderPaint = createPaint(3, Style.STROKE, borderColor);
        dividerPaint = createPaint(dividerWidth, Style.FILL, borderColor);
    }

    private Paint createPaint(int width, Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(width);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // Example: width 600 and maxLength 6 give cellWidth 100, centerOffset 50 and lineLength 75
        // (600 / 8). Cell centers fall at 50, 150, up to 550.
        cellWidth = width / maxLength;
        centerOffset = width / maxLength / 2;
        centerY = height / 2;
        // Dividing by maxLength + 2 makes each underline shorter than its cell, which leaves gaps
        // between them.
        lineLength = width / (maxLength + 2);
        rect.set(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any style value other than 0 or 1 draws no frame, but the dots are still drawn.
        // super.onDraw is never called, so the EditText's own text never appears.
        switch (style) {
            case STYLE_RECT:
                drawRectStyle(canvas);
                break;
            case STYLE_LINE:
                drawLineStyle(canvas);
                break;
        }
        drawDots(canvas);
    }

    private void drawRectStyle(Canvas canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        // These are the maxLength - 1 inner cell boundaries; the rounded rectangle supplies the
        // outer edges.
        for (int i = 0; i < maxLength - 1; i++) {
            canvas.drawLine((i + 1) * cellWidth, 0, (i + 1) * cellWidth, height, dividerPaint);
        }
    }

    private void drawLineStyle(Canvas canvas) {
        for (int i = 0; i < maxLength; i++) {
            // This is the center of cell i, since 2 * centerOffset is the cell width rounded down
            // to an even number.
            linePosition = centerOffset + i * 2 * centerOffset;
            canvas.drawLine(linePosition - lineLength / 2, height, linePosition + lineLength / 2, height, linePaint);
        }
    }

    private void drawDots(Canvas canvas) {
        for (int j = 0; j < inputLength; j++) {
            // All dots sit on the vertical middle of the view, one per cell, filled from the left.
            canvas.drawCircle(centerOffset + j * 2 * centerOffset, centerY, dotRadius, dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        // The dot count uses the raw length, while the listeners receive the trimmed text from
        // getPasswordString.
        inputLength = text.toString().length();
        // Verification runs only after setPassword has supplied a non-null password. It calls the
        // listener passed in that same call.
        if (password != null && inputLength == maxLength) {
            if (TextUtils.equals(password, getPasswordString())) {
                verifyListener.onMatch(getPasswordString());
            } else {
                verifyListener.onMismatch();
            }
        }
        // This fires on every change that leaves the length at maxLength, and after any
        // verification callback for that change.
        if (completeListener != null && inputLength == maxLength) {

            completeListener.onComplete(getPasswordString());
        }
        // Invalidating makes onDraw redraw with the new dot count.
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A collapsed cursor is always moved to the end, so the user cannot place it mid-text, and
        // edits happen only at the end.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }


    public String getPasswordString() {
        // Leading and trailing spaces are removed, so the result can be shorter than the count of
        // drawn dots.
        return getText().toString().trim();
    }

    public PasswordCompleteListener getOnPasswordCompleteListener() {
        return completeListener;
    }

    public void setOnPasswordCompleteListener(PasswordCompleteListener passwordListener) {
        this.completeListener = passwordListener;
    }

    /**
     * 校验密码是否一致。
     *
     * @param password 初始密码
     * @param listener 密码校验回调
     */
    public void setPassword(String password, PasswordVerifyListener listener) {
        // Passing a null password turns verification off.
        this.password = password;
        this.verifyListener = listener;
    }


    public interface PasswordCompleteListener {
        void onComplete(String password);
    }

    public interface PasswordVerifyListener {
        void onMismatch();

        void onMatch(String password);
    }
}
