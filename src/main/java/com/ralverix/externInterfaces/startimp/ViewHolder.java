/*
 * Caches a row's text and layout views so recycled rows skip lookups.
 */
package com.ralverix.externInterfaces.startimp;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolder {
    public TextView textView;
    public LinearLayout layout;
}
