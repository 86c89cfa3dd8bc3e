/*
 * Reacts to a click on a scenario group. It marks the group, rebuilds the sub list for that group
 * with a SubListItemClickListener bound to the same position, scrolls the sub list to the top and
 * selects its first scene. The listView field holds the sub list, not the list that was clicked.
 */
package com.ralverix.uistatesImpl;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ralverix.externInterfaces.startimp.GroupedListAdapter;
import com.ralverix.externInterfaces.startimp.ScenarioListView;

class MainListItemClickListener implements AdapterView.OnItemClickListener {
    final StartState owner;
    final ScenarioListView listView;

    MainListItemClickListener(StartState owner, ScenarioListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Log.i(StartState.TAG, "onItemClick position on mainListView:" + position);
        owner.scenarioAdapter.setSelectedPosition(position);
        owner.scenarioAdapter.notifyDataSetInvalidated();
        owner.sceneAdapter = new GroupedListAdapter(owner.context, owner.sceneTable, position);
        listView.setAdapter(owner.sceneAdapter);
        listView.setOnItemClickListener(new SubListItemClickListener(this, position));
        listView.setSelection(0);
        // Selecting child 0 also stores the choice and rebinds the start button.
        owner.selectScene(position, 0);
    }
}
