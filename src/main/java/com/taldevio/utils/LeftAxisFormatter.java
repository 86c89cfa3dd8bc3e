/*
 * Formats chart Y-axis values with the DecimalFormat pattern "0.#", which drops a zero fraction
 * and keeps at most one decimal: 2.54 becomes 2.5 and 10.0 becomes 10.
 */
package com.taldevio.utils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Labels the speed chart's left axis with at most one decimal: 2.5, 10.
 */
class LeftAxisFormatter implements YAxisValueFormatter {
    final LineChartHelper helper;
    private final DecimalFormat format = new DecimalFormat("0.#");

    LeftAxisFormatter(LineChartHelper helper) {
        this.helper = helper;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format.format(value);
    }
}
