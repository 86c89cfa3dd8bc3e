package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round dial of the test screens: an arc filled to the current value (a vMOS of 0-5 or a
 * progress of 0-100 %), a large center text and a small line below it. While it runs, a segment
 * circles the rim.
 */
public class DialView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rim = new RectF();
    private String centerText = "";
    private String subText = "";
    /** 0 to 1 */
    private float fraction = 0;
    private boolean running = false;
    private float spin = 0;

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setSubText(String text) {
        subText = text == null ? "" : text;
        invalidate();
    }

    /** Shows a vMOS (0 to 5) under a state text. */
    public void setValue(String text, float vmos) {
        subText = text == null ? "" : text;
        centerText = String.valueOf(vmos);
        fraction = Math.max(0, Math.min(1, vmos / 5f));
        invalidate();
    }

    /** Shows a progress (0 to 100) of a step on a host. */
    public void updateProgress(String step, String host, float progress) {
        centerText = (int) progress + "%";
        subText = step + " " + host;
        fraction = Math.max(0, Math.min(1, progress / 100f));
        invalidate();
    }

    public void startDial() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    public void reset() {
        running = false;
        fraction = 0;
        centerText = "";
        subText = "";
        invalidate();
    }

    /** Plays a view sound effect (SoundEffectConstants) on the given view. */
    public void playSound(View view, int soundEffect) {
        view.playSoundEffect(soundEffect);
    }

    /** Links this dial to the window's DecorHelper, which then also writes its figures here. */
    public void attachDecorView(View decorView, int slot) {
        DecorHelper.link(decorView, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        rim.set(stroke, stroke, size - stroke, size - stroke);
        rim.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(rim, 135, 270, false, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawArc(rim, 135, 270 * fraction, false, paint);
        if (running) {
            paint.setColor(Color.rgb(255, 152, 0));
            canvas.drawArc(rim, spin, 30, false, paint);
            spin = (spin + 6) % 360;
            postInvalidateDelayed(30);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 6);
        canvas.drawText(centerText, rim.centerX(), rim.centerY(), paint);
        paint.setTextSize(size / 16);
        canvas.drawText(subText, rim.centerX(), rim.centerY() + size / 8, paint);
    }
}
