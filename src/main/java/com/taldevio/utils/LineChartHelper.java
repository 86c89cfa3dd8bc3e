package com.taldevio.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.taldevio.MainApplication;
import com.taldevio.R;
import com.github.mikephil.charting.c.m;
import com.github.mikephil.charting.charts.LineChart;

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
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);

        chart.setPinchZoom(true);

        // set an alternative background color
        chart.setBackgroundColor(Color.TRANSPARENT);

        com.github.mikephil.charting.d.i data = new com.github.mikephil.charting.d.i();
        data.b(Color.BLACK);

        // add empty data
        chart.setData(data);

        // get the legend
        com.github.mikephil.charting.c.c_2 l = chart.getLegend();

        // modify the legend ...
        l.a(com.github.mikephil.charting.c.e.LINE);
        l.a(Color.BLACK);
        l.a(8f);

        //x轴
        com.github.mikephil.charting.c.j xl = chart.getXAxis();
        xl.a(Color.BLACK);
        xl.a(false);
        xl.c(true);
        xl.b(5);
        xl.b(true);
        xl.a(com.github.mikephil.charting.c.k.BOTTOM);
        xl.a(8f);

        //左轴
        com.github.mikephil.charting.c.l leftAxis = chart.getAxisLeft();
        leftAxis.a(Color.BLACK);
        leftAxis.a(new LeftAxisFormatter(this));
        leftAxis.c(10000f);
        leftAxis.b(0f);
        leftAxis.A();
        leftAxis.y();
        leftAxis.c(false);
        leftAxis.a(true);
        leftAxis.a(8f);

        //右轴
        com.github.mikephil.charting.c.l rightAxis = chart.getAxisRight();
        rightAxis.b(false);
        return chart;
    }

    com.github.mikephil.charting.d.j createDataSet() {
        com.github.mikephil.charting.d.j set = new com.github.mikephil.charting.d.j(null, MainApplication.getInstance().getString(R.string.realtime));
        set.a(m.LEFT);
        set.d(com.github.mikephil.charting.i.a_2.a());
        set.h(0);
        set.c(3f);
        set.b(2f);
        set.j(128);
        set.i(com.github.mikephil.charting.i.a_2.a());
        set.a(0);
        set.f(0);
        set.a(8f);

        set.a(true);
        return set;
    }

    public void addValue(double val) {
        com.github.mikephil.charting.d.i data = (com.github.mikephil.charting.d.i) chart.getData();
        com.github.mikephil.charting.d.j dataset = (com.github.mikephil.charting.d.j) data.a(0);
        if (dataset == null) {
            dataset = createDataSet();
            data.a(dataset);
        }

        com.github.mikephil.charting.d.h entry = new com.github.mikephil.charting.d.h((float) val, dataset.i());
        data.a(data.k() + "");

        data.a(entry, 0);

        chart.i();

        chart.setVisibleXRange(600);

        chart.a((float) (data.k() - 5));
    }

}
