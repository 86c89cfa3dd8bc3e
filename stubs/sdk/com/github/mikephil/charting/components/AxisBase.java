package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's AxisBase (served only by JitPack): axis look settings, accepted
 * with no effect on the plain stand-in chart.
 */
public class AxisBase extends ComponentBase {
    public void setDrawGridLines(boolean enabled) {
    }
}
