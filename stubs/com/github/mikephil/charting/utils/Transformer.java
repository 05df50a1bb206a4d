// Stand-in for MPAndroidChart's Transformer (not served): maps chart values to pixels (identity here: the charts scale
// their entries themselves and draw no axis labels).
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }
    public void pointValuesToPixel(float[] pts) {}
}
