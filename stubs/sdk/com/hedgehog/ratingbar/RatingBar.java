/*
 * Always builds five grey text stars, whatever the layout attributes say. A tap rates only in
 * whole stars, so no half ratings are given.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the hedge-hog RatingBar widget (served by no registry): five stars in a row; a tap
 * on a star rates 1 to 5 and tells the listener.
 */
public class RatingBar extends LinearLayout implements View.OnClickListener {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 5; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(32);
            star.setTextColor(Color.LTGRAY);
            star.setOnClickListener(this);
            addView(star);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View star) {
        int rating = indexOfChild(star) + 1;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.rgb(255, 152, 0) : Color.LTGRAY);
        }
        if (listener != null) {
            listener.onRatingChange(rating);
        }
    }
}
