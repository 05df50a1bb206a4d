// Stand-in for MPAndroidChart's BarDataSet (not served): bar entries with their colour gradient.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int mGradientStart;
    private int mGradientEnd;

    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    public void setGradientColor(int startColor, int endColor) { mGradientStart = startColor; mGradientEnd = endColor; }
}
