// Stand-in for MPAndroidChart's ChartData (not served): the data sets of a chart and their value text settings.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T> {
    protected List<T> mDataSets;
    private ValueFormatter mValueFormatter;
    private float mValueTextSize;
    private Typeface mValueTypeface;
    private int mValueTextColor;

    @SafeVarargs
    public ChartData(T... dataSets) { mDataSets = new ArrayList<>(Arrays.asList(dataSets)); }

    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }
    public T getDataSetByIndex(int index) { return mDataSets.get(index); }
    /**
     * These setters only store the value on the chart data, whereas MPAndroidChart passes each one
     * on to every data set.
     */
    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }
    public ValueFormatter getValueFormatter() { return mValueFormatter; }
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public void setValueTypeface(Typeface tf) { mValueTypeface = tf; }
    public void setValueTextColor(int color) { mValueTextColor = color; }
}
