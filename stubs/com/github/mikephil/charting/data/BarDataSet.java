// Stand-in for MPAndroidChart's BarDataSet (not served): bar entries with their colour gradient (null until one is set).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private Integer mGradientStart;
    private Integer mGradientEnd;

    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    public void setGradientColor(int startColor, int endColor) { mGradientStart = startColor; mGradientEnd = endColor; }
    public Integer getGradientStart() { return mGradientStart; }
    public Integer getGradientEnd() { return mGradientEnd; }
}
