// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart, not served): draws each entry as a bar from 0 to
// its value, 0.8 of an x unit wide, filled with its set's colour or, once set, its colour gradient (start colour at the
// top); its renderer (a BarChartRenderer, the plain one unless the app sets its own) draws each bar. The bars are scaled
// to the view: x over the entries plus half a unit each side, widened to the visible x range minimum where the app sets
// one; y over 0 and the values, or from the left axis' minimum where the app sets one.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mFitBars = false;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setFitBars(boolean enabled) { mFitBars = enabled; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] b = dataBounds();
        if (b == null) return;
        float xMin = b[0] - 0.5f;
        float yMin = mAxisLeft.isAxisMinCustom() ? b[2] : Math.min(0f, b[2]);
        fit(xMin, Math.max(b[1] + 0.5f, xMin + mVisibleXRangeMinimum), yMin, Math.max(0f, b[3]), dp(4f));
        BarChartRenderer renderer = mRenderer instanceof BarChartRenderer
                ? (BarChartRenderer) mRenderer : new BarChartRenderer(this, mAnimator, mViewPortHandler);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (IBarDataSet s : mData.getDataSets()) {
            BarDataSet set = (BarDataSet) s;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = new RectF(px(e.getX() - 0.4f), Math.max(area().top, py(Math.max(0f, e.getY()))),
                        px(e.getX() + 0.4f), Math.min(area().bottom, py(Math.min(0f, e.getY()))));
                if (bar.height() <= 0f) continue;
                paint.setColor(set.getColor(i));
                paint.setShader(set.getGradientStart() == null ? null
                        : new LinearGradient(0f, bar.top, 0f, bar.bottom, set.getGradientStart(), set.getGradientEnd(), Shader.TileMode.CLAMP));
                renderer.drawBar(canvas, bar, paint);
            }
        }
    }
}
