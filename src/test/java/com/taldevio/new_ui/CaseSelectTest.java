/*
 * Robolectric test of the case-file picker, which it opens from the case preference on the
 * test-settings screen. It creates two empty files in the case directory and checks that both are
 * listed. It then clicks one row and checks that a newly built settings screen shows that file as
 * the preference's summary.
 */
package com.taldevio.new_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldevio.R;
import com.taldevio.new_ui.cases.AppPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CaseSelectTest {

    @Test
    public void listsTheCaseFilesAndTheChosenOneShowsInSettings() throws Exception {
        File dir = new File(AppPaths.caseDir);
        dir.mkdirs();
        // Both files exist before the picker starts. live_cases.txt is created second but is
        // expected as the first row below.
        new File(dir, "youku_sample.txt").createNewFile();
        new File(dir, "live_cases.txt").createNewFile();

        TestSettingPrefsActivity settings = Robolectric.buildActivity(TestSettingPrefsActivity.class).setup().get();
        TestSettingPrefsFragment fragment = (TestSettingPrefsFragment) settings.getFragmentManager().findFragmentById(R.id.test_settings_fragment);
        fragment.findPreference("CaseNameSelect").performClick(fragment.getPreferenceScreen());

        // ServerSelectTest.started checks that the intent fired by the preference click names
        // CaseSelect and resolves in the manifest. The test then reuses that same intent to build
        // the picker.
        CaseSelect cases = Robolectric.buildActivity(CaseSelect.class, ServerSelectTest.started(settings, CaseSelect.class)).setup().get();
        LinearLayout rows = cases.findViewById(R.id.case_select_list_container);
        assertEquals(2, rows.getChildCount());
        TextView first = (TextView) rows.getChildAt(0);
        assertEquals("live_cases.txt", first.getText());
        // Clicking a row should close the picker. The reopened settings screen below reads the
        // choice back as the summary.
        first.performClick();
        assertTrue(cases.isFinishing());

        TestSettingPrefsActivity reopened = Robolectric.buildActivity(TestSettingPrefsActivity.class).setup().get();
        assertEquals("live_cases.txt", ((TestSettingPrefsFragment) reopened.getFragmentManager()
                .findFragmentById(R.id.test_settings_fragment)).findPreference("CaseNameSelect").getSummary());
    }
}
