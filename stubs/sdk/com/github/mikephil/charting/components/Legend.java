package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (served only by JitPack): settings accepted with no effect
 * on the plain stand-in chart.
 */
public class Legend extends ComponentBase {
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    public void setForm(LegendForm form) {
    }
}
