/*
 * Checks that LineChartHelper finds the chart by its id inside a layout and appends each added
 * value as the next point of the first data set, with one x label per point.
 */
package com.taldevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.taldevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineChartHelperTest {

    @Test
    public void addsEachValueToTheChartsLine() {
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        chart.setId(R.id.chart);
        layout.addView(chart);
        LineChartHelper helper = new LineChartHelper();
        assertSame(chart, helper.setupChart(layout));

        // Two values give entries at x indices 0 and 1, stored as floats. 1.5 and 2.25 are exact
        // in float, so a zero delta is enough.
        helper.addValue(1.5);
        helper.addValue(2.25);

        LineDataSet line = chart.getData().getDataSetByIndex(0);
        assertEquals(2, line.getEntryCount());
        assertEquals(1.5f, line.getYVals().get(0).getVal(), 0f);
        assertEquals(2.25f, line.getYVals().get(1).getVal(), 0f);
        assertEquals(1, line.getYVals().get(1).getXIndex());
        assertEquals(2, chart.getData().getXValCount());
    }
}
