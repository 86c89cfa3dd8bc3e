/*
 * Draws one bar per value across the view's full width, each bar's height in proportion to its
 * value on a 0 to 5 scale. setData and reset replace the list and invalidate the view so that
 * onDraw repaints.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars of the vMOS (0 to 5) over a test, oldest on the left.
 */
public class BarChartView extends View {
    private final Paint paint = new Paint();
    private final List<Float> values = new ArrayList<Float>();

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0, 150, 136));
    }

    public void reset() {
        values.clear();
        invalidate();
    }

    public void setData(List<Float> data) {
        values.clear();
        values.addAll(data);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values.isEmpty()) {
            // Skipping an empty list also avoids dividing the width by zero.
            return;
        }
        float width = (float) getWidth() / values.size();
        for (int i = 0; i < values.size(); i++) {
            // Values are clamped to 0..5 first: with a height of 200, 2.5 gives a top of 100 and 7
            // gives a top of 0.
            float top = getHeight() * (1 - Math.max(0, Math.min(5, values.get(i))) / 5f);
            // One pixel is trimmed on each side so that neighboring bars stay apart.
            canvas.drawRect(i * width + 1, top, (i + 1) * width - 1, getHeight(), paint);
        }
    }
}
