/*
 * Confirms the scene chosen in the list dialog. selectScene installs this listener, so
 * selectedScene is set before any click. A click closes the dialog, stores that scene as the
 * scenario and enters the next state.
 */
package com.ralverix.uistatesImpl;

import android.view.View;

import com.ralverix.externInterfaces.impl.AppSettings;
import io.vov.vitamio.utils.Log;

class TestSceneClickListener implements View.OnClickListener {
    final StartState owner;

    TestSceneClickListener(StartState owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        Log.i(StartState.TAG, "测试场景：" + owner.selectedScene);
        AppSettings.getInstance().setScenario(owner.selectedScene);
        AppSettings.getInstance().setSceneName("");
        owner.enterNextState();
    }
}
