// Stand-in for MPAndroidChart's BarChartRenderer (not served): the bar chart's renderer; BarChart has it draw each bar
// (a plain rectangle here; a subclass may draw it otherwise).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    protected BarChart mChart;
    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /** Draws one bar, already scaled to the view, with its data set's paint. */
    public void drawBar(Canvas c, RectF bar, Paint paint) { c.drawRect(bar, paint); }
}
