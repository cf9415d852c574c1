package com.ralletec.huifuquan.view;

/**
 * A point drawn by ChartView; -1, -1 marks an amount with no point.
 */
public class ChartPoint {

    private float x;

    private float y;

    public ChartPoint() {
    }

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
