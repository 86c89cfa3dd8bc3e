/*
 * Adapter that lists one row of a two-dimensional string array, with the row chosen by the public
 * groupIndex. getCount and getView both read groups[groupIndex], so the row shown changes as soon
 * as groupIndex is reassigned, but the list redraws only when the adapter is notified. Row views
 * are recycled through a ViewHolder kept in the view tag, and the row whose position equals
 * selectedPosition gets a highlight text color.
 */
package com.ralverix.externInterfaces.startimp;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GroupedListAdapter extends BaseAdapter {
    /**
     * Each inner array is one group of labels, and only the row at groupIndex is ever shown.
     */
    String groups[][];
    Context context;
    LayoutInflater inflater;
    public int groupIndex;
    /**
     * -1 matches no row because positions start at 0. setSelectedPosition only stores the value
     * and does not redraw the list.
     */
    private int selectedPosition = -1;

    private static final String TAG = GroupedListAdapter.class.getName();

    public GroupedListAdapter(Context context, String[][] arrays, int singleIndex) {
        this.context = context;
        this.groups = arrays;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groupIndex = singleIndex;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // For groups {{"a","b"},{"c"}} with groupIndex 1, the list has 1 row.
        int count = groups[groupIndex].length;
        return count;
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
    public View getView(int position, View view, ViewGroup group) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag, so findViewById runs only for
        // newly inflated rows.
        if (view == null) {
            view = inflater.inflate(R.layout.item_grouped_listview, null);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.item_text_view);
            holder.layout = (LinearLayout) view.findViewById(R.id.item_layout_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both branches set the color because a recycled row may still carry the highlight from
        // its previous position.
        if (selectedPosition == position) {
            holder.textView.setTextColor(Color.parseColor("#ff6499ad"));
        } else {
            holder.textView.setTextColor(Color.BLACK);
        }

        holder.textView.setText(groups[groupIndex][position]);

        // Logged on every bind, including each time a row scrolls into view.
        Log.i(TAG, "getView : " + groups[groupIndex][position] + " position :" + position
                + " firstIndex: " + groupIndex);
        return view;
    }
}
