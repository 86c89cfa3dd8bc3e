/*
 * Starts a test when the dial is clicked. It first shows the low-resolution warning and runs the
 * YouTube readiness check, then sets the enabled override from the image switcher and the build
 * flags. It ends by either opening the scenario dialog or moving straight to the next state. The
 * autoStart flag, fixed at construction, chooses between those two endings in Pro builds.
 */
package com.ralverix.uistatesImpl;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.lorsavan.upload.Logger;

class BeginTestClickListener implements View.OnClickListener {
    final StartState owner;
    final boolean autoStart;

    BeginTestClickListener(StartState owner, boolean autoStart) {
        this.owner = owner;
        this.autoStart = autoStart;
    }

    @Override
    public void onClick(View v) {
        Logger.getInstance().log(StartState.TAG, "onClick BeginTest Button autostart:" + autoStart);
        owner.warnLowResolution();
        // An even image id sends the click down the YouTube path. When ensureYouTubeReady reports
        // that an update is needed, the click stops here and that check's dialog is shown instead.
        if (owner.imageSwitcher != null && owner.imageSwitcher.getCurrentImageId() % 2 == 0 && owner.ensureYouTubeReady()) {
            return;
        }
        if (owner.imageSwitcher != null) {
            TestSettingPrefsActivity.setEnabledOverride(owner.imageSwitcher.getCurrentImageId() % 2 == 1);
        }

        if (AppConfig.isCucc) {
            TestSettingPrefsActivity.setEnabledOverride(false);
        }

        // In Probe builds this block overwrites whatever the parity and CUCC steps set.
        if (AppConfig.isProbe) {
            String code = AppSettings.getInstance().getSelectedCode();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.context);
            String modelType = prefs.getString(owner.context.getString(R.string.main_test_model), "0");
            // Because && binds before ||, the override turns on when code is "8" or "9", or when
            // code is "0" and the model type is one of 7 to 10. For example, model "8" with code
            // "3" gives false.
            if ((modelType.equals("9") || modelType.equals("8")
                    || modelType.equals("10") || modelType.equals("7")
                    || modelType.equals("7"))
                    && code.equals("0") ||
                    code.equals("8") || code.equals("9")) {
                TestSettingPrefsActivity.setEnabledOverride(true);
            } else {
                TestSettingPrefsActivity.setEnabledOverride(false);
            }
        }

        if (AppConfig.isPro
                && !autoStart) {
            AppSettings.getInstance().prepareTest(owner.context);
            owner.showScenarioDialog();
        } else {
            if (TestSettingPrefsActivity.isLocalVideoServerEnabled() && AppConfig.isProbe) {
                owner.loadSavedScenarios();
            }

            owner.enterNextState();
        }
    }
}
