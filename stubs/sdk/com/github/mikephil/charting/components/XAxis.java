package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis (served only by JitPack): settings accepted with no effect
 * on the plain stand-in chart.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setSpaceBetweenLabels(int characters) {
    }

    public void setPosition(XAxisPosition position) {
    }
}
