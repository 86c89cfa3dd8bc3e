/*
 * Adapter for a flat string array whose rows are built from the item_editor_list_activity layout.
 * Views are recycled through a ViewHolder stored in the view tag. The row at selectedPosition gets
 * a highlight text color and a white background, and every other row gets black text on a
 * transparent background.
 */
package com.ralverix.externInterfaces.startimp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StringListAdapter extends BaseAdapter {
    Context context;
    String[] items;
    LayoutInflater inflater;
    /**
     * -1 highlights no row. Changing this value does not refresh the list on its own.
     */
    private int selectedPosition = -1;

    public StringListAdapter(Context context, String[] array) {
        this.context = context;
        this.items = array;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_editor_list_activity, null);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.item_text_view);
            holder.layout = (LinearLayout) view.findViewById(R.id.item_layout_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both the text color and the background are reset in each branch, so a recycled row never
        // keeps the look of the row it showed before.
        if (selectedPosition == position) {
            holder.textView.setTextColor(Color.parseColor("#ff6499ad"));
            holder.layout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        } else {
            holder.textView.setTextColor(Color.BLACK);
            holder.layout.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.textView.setText(items[position]);

        return view;
    }
}
