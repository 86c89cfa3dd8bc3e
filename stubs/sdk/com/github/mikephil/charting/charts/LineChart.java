/*
 * Draws only the first data set, as straight segments scaled from zero up to its largest value,
 * with no axes, legend or labels. MPAndroidChart's LineChart draws every set and applies the look
 * and gesture settings that the empty setters here ignore.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, served only by
 * JitPack), a chart renderer: a plain View that draws the entries of its first data set as a line,
 * scaled to the view; the look and gesture settings are accepted and have no effect.
 */
public class LineChart extends View {
    private LineData data;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
    }

    public void setNoDataTextDescription(String text) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setVisibleXRange(float range) {
    }

    public void moveViewToX(float xIndex) {
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LineDataSet set = data == null ? null : data.getDataSetByIndex(0);
        if (set == null || set.getEntryCount() < 2) {
            return;
        }
        List<Entry> entries = set.getYVals();
        float max = 0;
        for (Entry e : entries) {
            max = Math.max(max, e.getVal());
        }
        float scaleY = max > 0 ? getHeight() / max : 0;
        float stepX = getWidth() / (float) (entries.size() - 1);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        for (int i = 1; i < entries.size(); i++) {
            canvas.drawLine((i - 1) * stepX, getHeight() - entries.get(i - 1).getVal() * scaleY,
                    i * stepX, getHeight() - entries.get(i).getVal() * scaleY, paint);
        }
    }
}
