/*
 * Lists servers from a map of server to query-result index, one TextView row per server showing
 * its IP, and saves the clicked row's IP as the SERVER_NAME preference before closing the
 * ServerSelect activity. Row positions follow a list copied from the map's keys, while item ids
 * come from the map's values. The adapter itself is the click listener of every row and reads the
 * IP back from the row's tag.
 */
package com.taldevio.new_ui;

import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvedor.entity.POServerselect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One row per server, in the map's order, showing its address. Choosing a row stores the address
 * as SERVER_NAME and closes the list.
 */
class ServerAdapter extends BaseAdapter implements View.OnClickListener {
    final ServerSelect activity;
    final HashMap<POServerselect, Integer> serverIndexMap;
    final List<POServerselect> servers;
    final int itemLayout;

    ServerAdapter(ServerSelect activity, HashMap<POServerselect, Integer> serverIndexMap, int itemLayout) {
        this.activity = activity;
        this.serverIndexMap = serverIndexMap;
        // The list is a copy taken once, so keys added to the map later do not show as rows.
        this.servers = new ArrayList<POServerselect>(serverIndexMap.keySet());
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        return servers.size();
    }

    @Override
    public Object getItem(int position) {
        return servers.get(position);
    }

    /** The server's index in the query result. */
    @Override
    public long getItemId(int position) {
        return serverIndexMap.get(servers.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the item layout's root must be a TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(itemLayout, parent, false));
        String ip = servers.get(position).getIp();
        row.setText(ip);
        // The tag lets onClick find the IP without knowing the row's position.
        row.setTag(ip);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("SERVER_NAME", (String) v.getTag()).apply();
        activity.finish();
    }
}
