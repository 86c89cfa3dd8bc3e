/*
 * Supplies scenario names from SceneStore to the drop-down of the scenario text field, one plain
 * TextView per row.
 */
package com.ralverix.uistatesImpl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralverix.externInterfaces.startimp.SceneStore;

import java.util.List;

class ScenarioAdapter extends BaseAdapter {
    final StartState owner;
    private List<String> sceneNames;

    ScenarioAdapter(StartState owner) {
        this.owner = owner;
        // The names are read only once, here, so a scenario saved later appears only in a new
        // adapter. createScenarioInputView preloads the store before it builds one.
        this.sceneNames = SceneStore.getInstance().getScenarioNames(owner.context);
    }

    @Override
    public int getCount() {
        return sceneNames.size();
    }

    @Override
    public Object getItem(int position) {
        return sceneNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(owner.context);
        view.setText(sceneNames.get(position));
        return view;
    }
}
