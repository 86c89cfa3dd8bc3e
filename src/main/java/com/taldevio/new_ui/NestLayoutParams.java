/*
 * Adds no fields; it gives the group's children a LinearLayout parameter type of their own.
 */
package com.taldevio.new_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout parameters of a CustomNestRadioGroup's children.
 */
public class NestLayoutParams extends LinearLayout.LayoutParams {

    public NestLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Used when the parameters are inflated from XML attributes.
     */
    public NestLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
