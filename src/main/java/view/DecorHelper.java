package view;

import android.view.View;
import android.widget.TextView;

import com.taldevio.R;

/**
 * Writes the network figures of a test (ping delay, current and peak speed in Mbps) into the
 * screen's figure line (decor_text) under the window's decor view, and onto the dial linked to
 * that window.
 */
public class DecorHelper {
    private final View decorView;
    private String delay = "--";
    private String speed = "--";
    private String peak = "--";

    public DecorHelper(View decorView) {
        this.decorView = decorView;
    }

    static void link(View decorView, DialView dial) {
        decorView.setTag(R.id.decor_text, dial);
    }

    public void attachDialView(DialView dial) {
        link(decorView, dial);
    }

    public void show() {
        View line = decorView.findViewById(R.id.decor_text);
        if (line != null) {
            line.setVisibility(View.VISIBLE);
        }
        refresh();
    }

    public void reset() {
        delay = "--";
        speed = "--";
        peak = "--";
        refresh();
    }

    /** The ping delay in ms; -1 when there was none. */
    public void setProgress(int delayMs) {
        delay = delayMs < 0 ? "--" : String.valueOf(delayMs);
        refresh();
    }

    public void setCurrentSpeed(Double mbps) {
        speed = String.valueOf(mbps);
        refresh();
    }

    public void setPeakSpeed(Double mbps) {
        peak = String.valueOf(mbps);
        refresh();
    }

    private void refresh() {
        String text = "Delay " + delay + " ms   Speed " + speed + " Mbps   Peak " + peak + " Mbps";
        TextView line = (TextView) decorView.findViewById(R.id.decor_text);
        if (line != null) {
            line.setText(text);
        }
        Object dial = decorView.getTag(R.id.decor_text);
        if (dial instanceof DialView) {
            ((DialView) dial).setSubText(text);
        }
    }
}
