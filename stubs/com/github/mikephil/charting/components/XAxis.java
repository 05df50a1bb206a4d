// Stand-in for MPAndroidChart's XAxis (not served): position, label rotation and first/last clipping.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    public float mLabelRotationAngle = 0f;
    private boolean mAvoidFirstLastClipping = false;

    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    public XAxisPosition getPosition() { return mPosition; }
    public void setLabelRotationAngle(float angle) { mLabelRotationAngle = angle; }
    public float getLabelRotationAngle() { return mLabelRotationAngle; }
    public void setAvoidFirstLastClipping(boolean enabled) { mAvoidFirstLastClipping = enabled; }
    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }
}
