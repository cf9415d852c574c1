/*
 * Draws a simple value chart: a horizontal axis with an arrowhead, a label under each column, and
 * a dot with its value for each amount. Each dot's height is scaled against the largest amount,
 * and segments join neighbouring dots. Data comes from setData, the array setters,
 * showPlaceholders or resetArrays, and onDraw reads titles and amounts by the same index. Columns
 * sit at margin, 3 times margin, 5 times margin and so on, with margin one fourteenth of the
 * width, so seven columns span the view. An amount of -1 marks a column with no value: it gets no
 * dot and no segment.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ralletec.huifuquan.R;

import java.util.ArrayList;

public class ChartView extends View {
    private String[] titles;
    /**
     * Values by column; -1 means no value for that column.
     */
    private float[] amounts;
    private int axisColor = 0xFFCBCBCB;
    private int valueColor = 0xFF0AB892;
    private int lineColor = 0xFF0D6855;
    private int strokeWidth = 5;
    private int pointRadius = 15;
    private int titleTextSize = 40;
    private int amountTextSize = 40;
    /**
     * Screen positions of drawn dots by column. onDraw rebuilds it with seven (-1, -1) entries on
     * each pass, and a column without a value keeps (-1, -1).
     */
    private ArrayList<ChartPoint> points = new ArrayList<>();

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public float[] getAmounts() {
        return amounts;
    }

    public void setAmounts(float[] amounts) {
        this.amounts = amounts;
    }


    /**
     * Fills seven columns with dash labels and -1 amounts, so the axis shows labels but no dots or
     * lines.
     */
    public void showPlaceholders() {
        titles = new String[7];
        titles[0] = "- -";
        titles[1] = "- -";
        titles[2] = "- -";
        titles[3] = "- -";
        titles[4] = "- -";
        titles[5] = "- -";
        titles[6] = "- -";
        amounts = new float[7];
        amounts[0] = -1;
        amounts[1] = -1;
        amounts[2] = -1;
        amounts[3] = -1;
        amounts[4] = -1;
        amounts[5] = -1;
        amounts[6] = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint titlePaint = new Paint();
        Paint amountPaint = new Paint();
        Paint linePaint = new Paint();
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setStrokeWidth(strokeWidth);
        titlePaint.setColor(axisColor);
        amountPaint.setColor(0xFF1E1E1E);
        amountPaint.setTextSize(amountTextSize);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);

        ChartPoint chartPoint = new ChartPoint();
        chartPoint.setX(-1);
        chartPoint.setY(-1);
        points = new ArrayList<>();
        for(int i=0;i<7;i++) {
            points.add(chartPoint);
        }

        // For a 700 px wide view, margin is 50, and the columns fall at x = 50, 150, …, 650.
        int margin = getWidth() / 14;
        int width = getWidth();
        int height = getHeight() - 100;//除去标题剩下的高度
        BitmapFactory.decodeResource(getResources(), R.mipmap.icon_stock_value_point);

        // The axis line ends 10 px short of the right edge; the two short strokes below form an
        // arrowhead at that end.
        canvas.drawLine(0, height, width - 10, height, titlePaint);
        canvas.drawLine(width - 25, height + 25, width, height - 5, titlePaint);
        canvas.drawLine(width - 25, height - 25, width, height + 5, titlePaint);

        // Amounts are read in this branch as well, so they must be set whenever titles are.
        if (titles != null && titles.length > 0) {
            float amount = maxAmount(amounts);
            // Guards the division below when the largest amount is 0, as after resetArrays; every
            // zero amount then lands at the bottom position.
            if (amount == 0) {
                amount = 1;
            }
            int startX = margin;
            for (int i = 0; i < titles.length; i++) {
                if (titles[i] == null) {
                    // A null title still advances x, so later labels stay under their own columns.
                    startX += margin * 2;
                    continue;
                }
                // Titles longer than one byte in the default charset are centred on the column by
                // half their measured width. For a one-byte title, length()/2 is 0 by integer
                // division, so the text starts at the column x.
                if (titles[i].getBytes().length > 1) {
                    canvas.drawText(titles[i] + "", startX - titlePaint.measureText(titles[i]) / 2, height + titleTextSize, titlePaint);
                } else {
                    canvas.drawText(titles[i] + "", startX - titles[i].length() / 2, height + titleTextSize, titlePaint);
                }
                startX += margin * 2;
            }

            titlePaint.setColor(valueColor);

            int startX2= margin;
            for (int i = 0; i <  amounts.length; i++) {
                if(amounts[i] == -1) {
                    points.set(i,new ChartPoint(-1,-1));
                } else {
                    // Maps the largest amount to y = 70 and zero to height - 20. With height 400
                    // and a maximum of 50, an amount of 25 gives 0.5 × 310 + 70 = 225.
                    float ypoint = (1 - amounts[i] / amount) * (height - 50 - 40) + 70;
                    canvas.drawCircle(startX2,  ypoint, pointRadius, titlePaint);
                    canvas.drawText(amounts[i] + "", startX2 - amountPaint.measureText(amounts[i] + "") / 2, ypoint-35, amountPaint);
                    points.set(i, new ChartPoint(startX2, ypoint));
                }
                startX2 += margin * 2;
            }

            for (int i = 0; i < points.size() - 1; i++) {
                ChartPoint first = points.get(i);
                ChartPoint next = points.get(i + 1);
                // Missing points hold (-1, -1), so a segment is drawn only when the start has a
                // positive x and the next point has a positive y.
                if (first.getX() != -1 && first.getX() > 0 && next.getY() > 0) {
                    canvas.drawLine(first.getX(), first.getY(), next.getX(), next.getY(), linePaint);
                }
            }

            // Repeats the dot and value pass after the segments, so dots and values are painted
            // over the line ends.
            int startX3= margin;
            for (int i = 0; i <  amounts.length; i++) {
                if(amounts[i] == -1) {
                    points.set(i,new ChartPoint(-1,-1));
                } else {
                    float ypoint = (1 - amounts[i] / amount) * (height - 50 - 40) + 70;
                    canvas.drawCircle(startX3,  ypoint, pointRadius, titlePaint);
                    canvas.drawText(amounts[i] + "", startX3 - amountPaint.measureText(amounts[i] + "") / 2, ypoint-35, amountPaint);
                    points.set(i, new ChartPoint(startX3, ypoint));
                }
                startX3 += margin * 2;
            }

        }
    }

    /**
     * Starts at -1, so an empty array or one holding only -1 values yields -1.
     */
    public float maxAmount(float[] values) {
        float maxValue = -1;
        for (int i = 0; i < values.length; i++) {
            if (maxValue < values[i]) {
                maxValue = values[i];
            }
        }
        return maxValue;
    }

    /**
     * Replaces both arrays, forces a fresh measure and layout, and schedules a redraw.
     */
    public void setData(String[] titles, float[] amounts) {
        this.titles = titles;
        this.amounts = amounts;
        forceLayout();
        measure(0,0);
        requestLayout();
        invalidate();
    }

    /**
     * Seven null titles and seven zero amounts. Null titles draw nothing, and the zeros become
     * dots along the bottom position.
     */
    public void resetArrays() {
        titles = new String[7];
        amounts = new float[7];
    }
}
