/*
 * Opens the About activity under Robolectric and checks the app-name text, which bundled version
 * page the web view loads for the default and for a stored language choice, and that the back
 * button finishes the activity.
 */
package com.taldevio.new_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void showsNameVersionAndVersionPageAndBackClosesIt() throws Exception {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("SpeedVideo 1.0", ((TextView) about.findViewById(R.id.about_text_app_name)).getText().toString());
        assertEquals("file:///android_asset/mobile_oplayer_version_info_en.html",
                shadowOf((WebView) about.findViewById(R.id.about_web_view)).getLastLoadedUrl());
        // Opening the asset throws IOException if it is missing, so this proves the loaded page is
        // bundled with the app.
        about.getAssets().open("mobile_oplayer_version_info_en.html").close();

        about.findViewById(R.id.about_backButton).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void chineseChosenInSettingsShowsTheChinesePage() throws Exception {
        // commit writes synchronously, so the choice is stored before About is built and reads it;
        // the value 2 selects the page without the _en suffix.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("MULTILANGUAGE_NEW", 2).commit();
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("file:///android_asset/mobile_oplayer_version_info.html",
                shadowOf((WebView) about.findViewById(R.id.about_web_view)).getLastLoadedUrl());
        about.getAssets().open("mobile_oplayer_version_info.html").close();
    }
}
