package com.taldevio.new_ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * Hooks the first CompoundButton of each child added to the group (giving it an id if it has
 * none) to the group's check listener, and passes the events on to userListener.
 */
class RadioHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    final CustomNestRadioGroup group;
    public ViewGroup.OnHierarchyChangeListener userListener;

    RadioHierarchyListener(CustomNestRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        CompoundButton btn = CustomNestRadioGroup.findFirstCompoundButton(child);
        if (parent == group && btn != null) {
            if (btn.getId() == View.NO_ID) {
                btn.setId(View.generateViewId());
            }
            btn.setOnCheckedChangeListener(group.checkChangeListener);
        }
        if (userListener != null) {
            userListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        CompoundButton btn = CustomNestRadioGroup.findFirstCompoundButton(child);
        if (parent == group && btn != null) {
            btn.setOnCheckedChangeListener(null);
        }
        if (userListener != null) {
            userListener.onChildViewRemoved(parent, child);
        }
    }
}
