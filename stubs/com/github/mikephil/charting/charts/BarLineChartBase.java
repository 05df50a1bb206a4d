// Stand-in for MPAndroidChart's BarLineChartBase (com.github.PhilJay:MPAndroidChart, not served): a view that keeps its data,
// axes and settings (what the app sets can be read back) and scales its entries to the view for LineChart and BarChart
// to draw: x from the entries, y from the entries or from the left axis' minimum where the app sets one. No axes, labels,
// grid or values are drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    protected T mData;
    /**
     * Neither the description nor the legend is ever drawn here, whereas MPAndroidChart draws both
     * while they are enabled, which they are by default.
     */
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    /**
     * Both renderers stay null until the app sets them, so getRenderer returns null by default,
     * whereas MPAndroidChart creates a default renderer when the chart is built.
     */
    protected DataRenderer mRenderer;
    protected XAxisRenderer mXAxisRenderer;
    private boolean mDrawGridBackground = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mTouchEnabled = true;
    protected float mVisibleXRangeMinimum = 0f;
    private final RectF mArea = new RectF();
    private float mXMin, mXSpan, mYMin, mYSpan;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(T data) { mData = data; }
    public T getData() { return mData; }
    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public ChartAnimator getAnimator() { return mAnimator; }
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }
    public void setRenderer(DataRenderer renderer) { mRenderer = renderer; }
    public DataRenderer getRenderer() { return mRenderer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    /**
     * These flags are only stored here: the view handles no drag, scale, pinch or other touch
     * gesture, whereas MPAndroidChart acts on them.
     */
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setVisibleXRangeMinimum(float minXRange) { mVisibleXRangeMinimum = minXRange; }

    /** The entries' bounds over all data sets: {x min, x max, y min, y max}, or null with no entries. */
    protected float[] dataBounds() {
        if (mData == null) return null;
        float[] b = null;
        for (Object set : mData.getDataSets()) {
            for (Entry e : ((DataSet<?>) set).getEntries()) {
                if (b == null) b = new float[] { e.getX(), e.getX(), e.getY(), e.getY() };
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        }
        if (b != null && mAxisLeft.isAxisMinCustom()) b[2] = mAxisLeft.getAxisMinimum();
        return b;
    }

    /** Maps values from xMin..xMax and yMin..yMax onto the view less pad pixels on each side (one value alone is centred). */
    protected void fit(float xMin, float xMax, float yMin, float yMax, float pad) {
        mArea.set(pad, pad, getWidth() - pad, getHeight() - pad);
        mXSpan = xMax > xMin ? xMax - xMin : 1f;
        mXMin = xMax > xMin ? xMin : xMin - 0.5f;
        mYSpan = yMax > yMin ? yMax - yMin : 1f;
        mYMin = yMax > yMin ? yMin : yMin - 0.5f;
    }
    protected RectF area() { return mArea; }
    protected float px(float x) { return mArea.left + (x - mXMin) / mXSpan * mArea.width(); }
    protected float py(float y) { return mArea.bottom - (y - mYMin) / mYSpan * mArea.height(); }
    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }
}
