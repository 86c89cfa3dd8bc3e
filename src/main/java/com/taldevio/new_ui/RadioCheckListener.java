package com.taldevio.new_ui;

import android.widget.CompoundButton;

/**
 * Set on each button of a CustomNestRadioGroup: a button that the user checks unchecks the
 * previously checked one and becomes the group's checked id.
 */
class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CustomNestRadioGroup group;

    RadioCheckListener(CustomNestRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (group.ignoreCheckChange) {
            return;
        }
        group.ignoreCheckChange = true;
        if (group.checkedId != -1) {
            group.setChildChecked(group.checkedId, false);
        }
        group.ignoreCheckChange = false;
        group.setCheckedId(buttonView.getId());
    }
}
