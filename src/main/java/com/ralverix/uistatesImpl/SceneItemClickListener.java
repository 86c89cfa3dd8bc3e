/*
 * Selects a scene from the sub list built by setupLists, pairing the clicked child with the group
 * position fixed at construction.
 */
package com.ralverix.uistatesImpl;

import android.view.View;
import android.widget.AdapterView;

class SceneItemClickListener implements AdapterView.OnItemClickListener {
    final StartState owner;
    final int position;

    SceneItemClickListener(StartState owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int childPosition, long id) {
        owner.selectScene(position, childPosition);
    }
}
