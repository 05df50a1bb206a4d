// Stand-in for MPAndroidChart's AxisBase (not served): the axis settings the app sets and reads back.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public float[] mCenteredEntries = new float[0];
    protected ValueFormatter mAxisValueFormatter = new ValueFormatter() {};
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mCenterAxisLabels = false;
    protected float mAxisMinimum = 0f;
    protected boolean mCustomAxisMin = false;

    /**
     * A null formatter is stored as given, so getValueFormatter then returns null, whereas
     * MPAndroidChart puts its default formatter in its place.
     */
    public void setValueFormatter(ValueFormatter f) { mAxisValueFormatter = f; }
    public ValueFormatter getValueFormatter() { return mAxisValueFormatter; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isCenterAxisLabelsEnabled() { return mCenterAxisLabels; }
    public void setAxisMinimum(float min) { mAxisMinimum = min; mCustomAxisMin = true; }
    public boolean isAxisMinCustom() { return mCustomAxisMin; }
    public float getAxisMinimum() { return mAxisMinimum; }
}
