/*
 * Drives the test-settings screen as a user would. Preferences are tapped, chosen from their list
 * dialogs or typed into their edit dialogs, with the main looper idled after each step so that
 * dialogs and listeners run. Assertions read back both the preferences and the static getters of
 * TestSettingPrefsActivity. The static switches in PlaybackRestrictions and AppConfig that some
 * tests flip are reset after each test. Some tests call open() again to see a layout that depends
 * on an earlier choice.
 */
package com.taldevio.new_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.R;
import com.taldevio.utils.playback.PlaybackRestrictions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class TestSettingPrefsActivityTest {

    /**
     * Rebuilt by open() before each test, and again where a test needs the screen to reread its
     * settings.
     */
    TestSettingPrefsActivity activity;
    /**
     * Found by its layout id in the activity's fragment manager. Every preference lookup goes
     * through it, so it must be replaced whenever the activity is.
     */
    TestSettingPrefsFragment fragment;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(TestSettingPrefsActivity.class).setup().get();
        fragment = (TestSettingPrefsFragment) activity.getFragmentManager().findFragmentById(R.id.test_settings_fragment);
    }

    @After
    public void liftRestrictions() {
        // These statics are set by some tests and kept across tests in the same process, so each
        // is put back to its default here: both restrictions off, both config flags on.
        PlaybackRestrictions.fixedResolutionDisabled = false;
        PlaybackRestrictions.autoplayDisabled = false;
        AppConfig.retryCountEnabled = true;
        AppConfig.sourceOptionsEnabled = true;
    }

    <T extends Preference> T pref(int keyId) {
        // Looks the preference up by the string resource holding its key. The unchecked cast lets
        // callers name the type. Null comes back when the current layout lacks the key, which
        // several tests assert.
        return (T) fragment.findPreference(activity.getString(keyId));
    }

    /** Taps the preference as the user does; its dialog, if any, opens. */
    void tap(Preference pref) {
        // performClick with the screen runs the same path as a tap, opening a dialog or toggling a
        // checkbox. Idling the looper lets the posted work finish before the test reads results.
        pref.performClick(fragment.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    void choose(ListPreference pref, String value) {
        tap(pref);
        // The row is picked by the value's position among the entry values, so callers pass the
        // stored value string, not the label shown.
        int index = pref.findIndexOfValue(value);
        ((AlertDialog) pref.getDialog()).getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(EditTextPreference pref, String text) {
        tap(pref);
        // The text is set in the dialog's edit field and committed with the positive button, so
        // the preference's change handling sees it as a user entry.
        pref.getEditText().setText(text);
        ((AlertDialog) pref.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheSourceOptionsLayout() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.language_switcher).getVisibility());
        assertEquals("Youku (default)", this.<ListPreference>pref(R.string.source_type_key).getSummary());
        ListPreference detail = pref(R.string.source_detail_key);
        assertEquals(activity.getString(R.string.preference_source_youku_title_txycdn), detail.getTitle());
        assertEquals("Random video", detail.getSummary());
        // detail "random" hides the custom URL; a non-IPTV source hides the URL parts
        assertNull(pref(R.string.custom_url_txycdn_key));
        assertNull(pref(R.string.preference_url_part_txycdn_key));
        assertNull(pref(R.string.preference_playmode_txycdn_key));
        // a screen narrower than 1080 pixels offers the small resolutions
        ListPreference resolution = pref(R.string.resolution_key);
        assertEquals(Arrays.asList("720P", "480P", "360P"), Arrays.asList(resolution.getEntryValues()));
        assertEquals("720P", resolution.getSummary());
        assertEquals("30", this.<EditTextPreference>pref(R.string.monitor_interval_key).getSummary());
        // CaseNameSelect and ServerSelect are looked up by literal keys, not string resources.
        assertEquals("youku_sample.txt", fragment.findPreference("CaseNameSelect").getSummary());
        assertEquals("Select", fragment.findPreference("ServerSelect").getSummary());
    }

    @Test
    public void aChangedSettingIsWhatItsGetterReturns() {
        // Each change is read back through the activity's static getter; the typed text 45 comes
        // back as the int 45.
        choose(this.<ListPreference>pref(R.string.resolution_key), "480P");
        assertEquals("480P", TestSettingPrefsActivity.getResolution());

        type(this.<EditTextPreference>pref(R.string.monitor_interval_key), "45");
        assertEquals(45, TestSettingPrefsActivity.getTestDuration());

        assertFalse(TestSettingPrefsActivity.isManualStopEnabled());
        // Manual stop starts off, and one tap of its checkbox turns it on.
        tap(pref(R.string.settingManualStop));
        assertTrue(TestSettingPrefsActivity.isManualStopEnabled());
    }

    @Test
    public void numbersOutOfRangeAreRefused() {
        // Thread count refuses both 0 and text that is not a number, and the stored text stays 1
        // after each.
        EditTextPreference threads = pref(R.string.settings_thread_count_key);
        type(threads, "0");
        assertEquals("1", threads.getText());
        type(threads, "abc");
        assertEquals("1", threads.getText());

        EditTextPreference retries = pref(R.string.retry_count_key);
        // Retry count accepts at most 15: 16 leaves the previous 3 in place, while 15 is stored
        // and shown as the summary.
        type(retries, "16");
        assertEquals("3", retries.getText());
        type(retries, "15");
        assertEquals("15", retries.getSummary());
    }

    @Test
    public void withRetryCountAndSourceOptionsOffTheScreenOpensAndTheirSettingsCanBeChanged() {
        // With both flags off, a new screen is built. The test only checks that retry count, the
        // resolution set and the source type can still be changed there.
        activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        AppConfig.retryCountEnabled = false;
        AppConfig.sourceOptionsEnabled = false;
        open();
        type(this.<EditTextPreference>pref(R.string.retry_count_key), "5");
        // setValues stores the set directly, without opening the multi-select dialog.
        this.<MultiSelectListPreference>pref(R.string.settings_txycdn_resolution_key).setValues(new HashSet<String>(Arrays.asList("720P")));
        choose(this.<ListPreference>pref(R.string.source_type_key), "3");
        assertEquals("3", this.<ListPreference>pref(R.string.source_type_key).getValue());
    }

    @Test
    public void playbackRestrictionsRefuseResolutionAndAutoplay() {
        // With the fixed resolution refused, choosing 480P leaves 720P in place and shows the
        // toast from the string resource.
        PlaybackRestrictions.fixedResolutionDisabled = true;
        choose(this.<ListPreference>pref(R.string.resolution_key), "480P");
        assertEquals("720P", TestSettingPrefsActivity.getResolution());
        assertEquals(activity.getString(R.string.non_auto_resolution_cannot_use), ShadowToast.getTextOfLatestToast());

        // With autoplay refused, the tap is undone, so the box stays unchecked and a toast
        // explains why.
        PlaybackRestrictions.autoplayDisabled = true;
        CheckBoxPreference autoplay = pref(R.string.autoplay_key);
        tap(autoplay);
        assertFalse(autoplay.isChecked());
        assertEquals(activity.getString(R.string.playback_cannot_autoplay), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openAndLocalVideoServerExcludeEachOther() {
        // Open and local video server exclude each other: checking one unchecks the other.
        CheckBoxPreference open = (CheckBoxPreference) fragment.findPreference("OpenVideoServer");
        CheckBoxPreference local = (CheckBoxPreference) fragment.findPreference("LocalVideoServer");
        tap(open);
        assertTrue(TestSettingPrefsActivity.isVideoServerOpen());
        // AppSettings is switched on here so that the checks below show choosing local turns its
        // forced flag off too.
        AppSettings.getInstance().setVideoServerEnabled(true);
        tap(local);
        assertTrue(TestSettingPrefsActivity.isLocalVideoServerEnabled());
        assertFalse(open.isChecked());
        assertFalse(AppSettings.getInstance().isVideoServerForced());
        assertFalse(TestSettingPrefsActivity.isVideoServerOpen());
        tap(open);
        assertFalse(local.isChecked());
    }

    @Test
    public void featureSwitchesRefuseWhatTheirRulesForbid() {
        // F is blocked while China apps are preferred (switch index 1)
        CheckBoxPreference f = pref(R.string.feature_f_key);
        tap(f);
        assertFalse(TestSettingPrefsActivity.isFlagFEnabled());
        // Tapping C sets the switch index to 0, after which the same tap on F is accepted.
        tap(pref(R.string.feature_c_key));
        assertEquals(0, TestSettingPrefsActivity.getSwitchIndex());
        tap(f);
        assertTrue(TestSettingPrefsActivity.isFlagFEnabled());

        // E is refused while QoS notification is on
        tap(pref(R.string.feature_b_key));
        assertTrue(TestSettingPrefsActivity.isNotifyEnabled());
        CheckBoxPreference e = pref(R.string.feature_e_key);
        // B has just turned notification on, so this tap is refused: E stays unchecked and a toast
        // names the reason.
        tap(e);
        assertFalse(e.isChecked());
        assertEquals(activity.getString(R.string.parental_control_notify_qos), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageSwitcherTogglesLargeAndCompactLayouts() {
        TextView switcher = activity.findViewById(R.id.language_switcher);
        // The first tap shows the large layout, where the advanced test preference exists. The
        // second tap returns to the compact layout, where it is absent.
        switcher.performClick();
        assertEquals(activity.getString(R.string.language_enabled), switcher.getText());
        assertNotNull(pref(R.string.settingAdvancedTest));
        switcher.performClick();
        assertEquals(activity.getString(R.string.language_disabled), switcher.getText());
        assertNull(pref(R.string.settingAdvancedTest));
        // the compact layout's preferences are wired again
        type(this.<EditTextPreference>pref(R.string.settings_thread_count_key), "0");
        assertEquals("1", this.<EditTextPreference>pref(R.string.settings_thread_count_key).getText());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void sourceTypeSwapsListsAndAutoResolutionLengthensTheTest() {
        choose(this.<ListPreference>pref(R.string.source_type_key), "3");
        ListPreference resolution = pref(R.string.resolution_key);
        assertEquals("1080P", resolution.getValue());
        assertEquals(activity.getString(R.string.preference_source_yt_title_txycdn), pref(R.string.source_detail_key).getTitle());
        assertEquals("https://www.youtube.com/watch?v=ym5ybqkCVX8", fragment.getPreferenceManager().getSharedPreferences()
                .getString(activity.getString(R.string.custom_url_txycdn_key), null));

        // Auto resolution lengthens the test from 30 to 60 seconds, and choosing 720P again brings
        // it back to 30.
        choose(resolution, "Auto");
        assertEquals(60, TestSettingPrefsActivity.getTestDuration());
        assertTrue(TestSettingPrefsActivity.isAutoResolution());
        choose(resolution, "720P");
        assertEquals(30, TestSettingPrefsActivity.getTestDuration());

        // Source type 4 removes the detail list and shows the URL part and custom URL preferences
        // instead.
        choose(this.<ListPreference>pref(R.string.source_type_key), "4");
        assertNull(pref(R.string.source_detail_key));
        assertNotNull(pref(R.string.preference_url_part_txycdn_key));
        assertNotNull(pref(R.string.custom_url_txycdn_key));
    }

    @Test
    public void choosingResolutionsRaisesTheThreadCountToTwo() {
        // Picking one resolution raises the thread count to 2. The summary lists each value
        // followed by a space.
        MultiSelectListPreference resolutions = pref(R.string.settings_txycdn_resolution_key);
        resolutions.setValues(new HashSet<String>(Arrays.asList("720P")));
        assertEquals("720P ", resolutions.getSummary());
        assertEquals("2", this.<EditTextPreference>pref(R.string.settings_thread_count_key).getText());
    }

    @Test
    public void aResolutionOutsideTheNarrowedListCanBeChanged() {
        // On the default narrow screen, source type 3 leaves a resolution value the reopened list
        // does not offer, so the summary is null until a listed value is chosen.
        choose(this.<ListPreference>pref(R.string.source_type_key), "3");
        open();
        ListPreference resolution = pref(R.string.resolution_key);
        assertNull(resolution.getSummary());
        choose(resolution, "480P");
        assertEquals("480P", resolution.getSummary());
    }
}
