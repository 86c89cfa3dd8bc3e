package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's ComponentBase (served only by JitPack): look settings of a chart
 * part, accepted with no effect on the plain stand-in chart.
 */
public class ComponentBase {
    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }
}
