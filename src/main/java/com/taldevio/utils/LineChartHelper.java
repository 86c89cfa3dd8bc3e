/*
 * Configures an MPAndroidChart line chart found inside a given layout, then appends live values to
 * it one point at a time. setupChart must run first. It stores the chart in a field and gives it
 * an empty LineData, which addValue later reads and extends. Only the left axis is drawn, with
 * labels formatted by a LeftAxisFormatter holding this helper.
 */
package com.taldevio.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.taldevio.MainApplication;
import com.taldevio.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

public class LineChartHelper {
    private LineChart chart;
    public LineChart setupChart(final LinearLayout dialogLayout) {
        chart = (LineChart) dialogLayout.findViewById(R.id.chart);
        chart.setVisibility(View.VISIBLE);

        // no description text

        chart.setDescription("");
        chart.setNoDataTextDescription("");

        // disable touch gestures
        chart.setTouchEnabled(false);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        // Touch is disabled just above, so the drag, scale and pinch settings have no effect for
        // the user unless touch is switched back on.
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);

        chart.setPinchZoom(true);

        // set an alternative background color
        chart.setBackgroundColor(Color.TRANSPARENT);

        LineData data = new LineData();
        data.setValueTextColor(Color.BLACK);

        // add empty data
        chart.setData(data);

        // get the legend
        Legend l = chart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.BLACK);
        l.setTextSize(8f);

        //x轴
        XAxis xl = chart.getXAxis();
        xl.setTextColor(Color.BLACK);
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setSpaceBetweenLabels(5);
        xl.setEnabled(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTextSize(8f);

        //左轴
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setValueFormatter(new LeftAxisFormatter(this));
        // The max and min set here are reset on the next two lines, so the left axis goes back to
        // auto-scaling from the data and 10000 and 0 do not stay in force.
        leftAxis.setAxisMaxValue(10000f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.resetAxisMaxValue();
        leftAxis.resetAxisMinValue();
        // With start-at-zero off, the auto-scaled range may begin above zero, following the
        // smallest value shown.
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextSize(8f);

        //右轴
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        return chart;
    }

    LineDataSet createDataSet() {
        // The data set starts with no entries and takes its legend label from the realtime string
        // resource through the application instance.
        LineDataSet set = new LineDataSet(null, MainApplication.getInstance().getString(R.string.realtime));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(ColorTemplate.getHoloBlue());
        // Transparent circles, highlight and value text hide point markers and per-point labels,
        // leaving only the filled line visible.
        set.setCircleColor(Color.TRANSPARENT);
        set.setCircleSize(3f);
        set.setLineWidth(2f);
        set.setFillAlpha(128);
        set.setFillColor(ColorTemplate.getHoloBlue());
        set.setHighLightColor(Color.TRANSPARENT);
        set.setValueTextColor(Color.TRANSPARENT);
        set.setValueTextSize(8f);

        set.setDrawFilled(true);
        return set;
    }

    public void addValue(double val) {
        LineData data = chart.getData();
        // Only the data set at index 0 is used; it is created on the first value and reused after
        // that.
        LineDataSet dataset = data.getDataSetByIndex(0);
        if (dataset == null) {
            dataset = createDataSet();
            data.addDataSet(dataset);
        }

        // The x index is the entry count before adding, and the x label is the label count before
        // adding, so the two stay in step. For example, the third value gets x index 2 and label
        // "2".
        Entry entry = new Entry((float) val, dataset.getEntryCount());
        data.addXValue(data.getXValCount() + "");

        data.addEntry(entry, 0);

        chart.notifyDataSetChanged();

        // Up to 600 x positions fit in the view. The view then moves its left edge to count − 5,
        // so after 10 values it sits at x = 5 and the newest points stay on screen.
        chart.setVisibleXRange(600);

        chart.moveViewToX((float) (data.getXValCount() - 5));
    }

}
