package view.imageswitchviewtest;

import android.graphics.Color;
import android.view.View;

import view.DialView;

/**
 * Lets a long press on the dial switch between its two images: image 0, the normal test, and image
 * 1 (odd), the test with the resolution override (the forced low quality of the test settings).
 */
public class ImageSwitcher implements View.OnLongClickListener {
    private int currentImageId = 0;

    public ImageSwitcher(View decorView) {
    }

    public int getCurrentImageId() {
        return currentImageId;
    }

    public void bind(DialView dial) {
        dial.setOnLongClickListener(this);
        show(dial);
    }

    public void unbind(DialView dial) {
        dial.setOnLongClickListener(null);
    }

    public void switchImage(DialView dial) {
        currentImageId = (currentImageId + 1) % 2;
        show(dial);
    }

    @Override
    public boolean onLongClick(View v) {
        switchImage((DialView) v);
        return true;
    }

    private void show(DialView dial) {
        dial.setBackgroundColor(currentImageId % 2 == 1 ? Color.rgb(255, 224, 178) : Color.TRANSPARENT);
    }
}
