// Stand-in for MPAndroidChart's LineDataSet (not served): line entries with line and circle styling.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = 2.5f;
    private List<Integer> mCircleColors;
    private float mCircleRadius = 8f;
    private float mCircleHoleRadius = 4f;
    /**
     * This starts at 0, a fully transparent colour, so the holes don't show until a colour is set,
     * whereas MPAndroidChart starts it white.
     */
    private int mCircleHoleColor;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setLineWidth(float width) { mLineWidth = width; }
    public float getLineWidth() { return mLineWidth; }
    public void setCircleColors(List<Integer> colors) { mCircleColors = colors; }
    public int getCircleColor(int index) {
        return mCircleColors == null || mCircleColors.isEmpty() ? getColor(index) : mCircleColors.get(index % mCircleColors.size());
    }
    public void setCircleRadius(float radius) { mCircleRadius = radius; }
    public float getCircleRadius() { return mCircleRadius; }
    public void setCircleHoleRadius(float radius) { mCircleHoleRadius = radius; }
    public float getCircleHoleRadius() { return mCircleHoleRadius; }
    public void setCircleHoleColor(int color) { mCircleHoleColor = color; }
    public int getCircleHoleColor() { return mCircleHoleColor; }
}
