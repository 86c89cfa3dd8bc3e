package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart's YAxis (served only by JitPack): settings accepted with no effect
 * on the plain stand-in chart, which scales its line to the view.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
    }

    public void setAxisMaxValue(float max) {
    }

    public void setAxisMinValue(float min) {
    }

    public void resetAxisMaxValue() {
    }

    public void resetAxisMinValue() {
    }

    public void setStartAtZero(boolean startAtZero) {
    }
}
