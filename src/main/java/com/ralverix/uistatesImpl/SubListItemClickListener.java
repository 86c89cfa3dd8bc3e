/*
 * Selects a scene after a group change. MainListItemClickListener installs it with the new group
 * position, and each click passes that group plus the clicked child to selectScene.
 */
package com.ralverix.uistatesImpl;

import android.view.View;
import android.widget.AdapterView;

class SubListItemClickListener implements AdapterView.OnItemClickListener {
    final MainListItemClickListener parent;
    final int position;

    SubListItemClickListener(MainListItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int childPosition, long id) {
        this.parent.owner.selectScene(position, childPosition);
    }
}
