// Stand-in for MPAndroidChart's ChartAnimator (not served): animation phases.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseX() { return 1f; }
    public float getPhaseY() { return 1f; }
}
