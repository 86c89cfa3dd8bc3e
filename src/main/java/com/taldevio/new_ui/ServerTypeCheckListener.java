/*
 * Keeps ServerCreate's isDefaultSelected flag in step with two radio buttons of a
 * CustomNestRadioGroup: the electric-portal button sets it true and the customized-server button
 * sets it false.
 */
package com.taldevio.new_ui;

import android.widget.RadioButton;

class ServerTypeCheckListener implements RadioGroupListener {
    final ServerCreate activity;
    final RadioButton electricPortalRadio;
    final RadioButton customizedServerRadio;

    ServerTypeCheckListener(ServerCreate activity, RadioButton electricPortalRadio, RadioButton customizedServerRadio) {
        this.activity = activity;
        this.electricPortalRadio = electricPortalRadio;
        this.customizedServerRadio = customizedServerRadio;
    }

    /**
     * The electric portal is the default (public) server type; a customized server is not.
     */
    @Override
    public void onCheckedChanged(CustomNestRadioGroup group, int checkedId) {
        // Ids are compared with the buttons' own ids, so a checked id that matches neither button
        // leaves the flag as it was.
        if (checkedId == electricPortalRadio.getId()) {
            activity.isDefaultSelected = true;
        } else if (checkedId == customizedServerRadio.getId()) {
            activity.isDefaultSelected = false;
        }
    }
}
