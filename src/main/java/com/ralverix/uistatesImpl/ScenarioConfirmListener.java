/*
 * Handles the Confirm button of the free-text scenario dialog. The typed text becomes the current
 * scenario, a non-empty value is saved through SceneStore, and the flow continues with
 * enterNextState.
 */
package com.ralverix.uistatesImpl;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.externInterfaces.startimp.SceneStore;
import com.taldevio.new_ui.TestSettingPrefsActivity;

import io.vov.vitamio.utils.Log;

class ScenarioConfirmListener implements DialogInterface.OnClickListener {
    final StartState owner;

    ScenarioConfirmListener(StartState owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String scenario = owner.scenarioEdit.getText();
        Log.i(StartState.TAG, "initScenarioDialog 初始化场景信息为： " + scenario);
        AppSettings.getInstance().setScenario(
                scenario);
        AppSettings.getInstance().setSceneName("");
        if (scenario != null && !scenario.equals("")) {
            SceneStore.getInstance().saveScenario(owner.context, scenario);
        }
        owner.prefs = PreferenceManager.getDefaultSharedPreferences(owner.stateMachine.getHost().getActivity());
        // Unlike the dial path, this reloads the saved case list whenever the local video server
        // is enabled, with no check for a Probe build.
        if (TestSettingPrefsActivity.isLocalVideoServerEnabled()) {
            owner.loadSavedScenarios();

        }

        owner.enterNextState();

    }
}
