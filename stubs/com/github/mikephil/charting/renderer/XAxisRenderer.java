// Stand-in for MPAndroidChart's XAxisRenderer (not served): draws the x axis labels (the chart stand-ins never call it).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends Renderer {
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler);
        mXAxis = xAxis;
        mTrans = trans;
    }

    /**
     * Empty here; MPAndroidChart draws each x label.
     */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {}

    /**
     * Ignores anchor and angle, unlike MPAndroidChart.
     */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (c != null) c.drawText(formattedLabel, x, y, mAxisLabelPaint);
    }
}
