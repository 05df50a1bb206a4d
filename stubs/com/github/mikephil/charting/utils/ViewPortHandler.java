// Stand-in for MPAndroidChart's ViewPortHandler (not served): the chart's drawing area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        // Content fills the whole chart here, so offsetRight is always 0; MPAndroidChart keeps the
        // current offsets.
        mContentRect.set(0f, 0f, width, height);
    }
    public boolean isInBoundsX(float x) { return x >= mContentRect.left && x <= mContentRect.right; }
    public float offsetRight() { return mChartWidth - mContentRect.right; }
    public float getChartWidth() { return mChartWidth; }
    public float getChartHeight() { return mChartHeight; }
}
