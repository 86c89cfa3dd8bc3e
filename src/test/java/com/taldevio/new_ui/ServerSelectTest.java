/*
 * Tests adding a test server and then choosing it. The settings screen starts the server list, the
 * list's add button starts the server form, and saving a customized server stores one
 * POServerselect row. Clicking that row closes the list, and a newly built settings screen shows
 * the address as the summary. started is shared with other test classes and follows each screen
 * hop using the exact intent that was fired.
 */
package com.taldevio.new_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.norvedor.entity.POServerselect;
import com.norvedor.entity.db.DbHelper;
import com.taldevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerSelectTest {

    /** The activity that `from` started; it must be in the manifest. */
    static Intent started(Activity from, Class<?> expected) {
        // Consumes the next recorded start, so each call pairs with one start. resolveActivity
        // returns null when no manifest entry matches the intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertNotNull(from.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    @Test
    public void addedServerIsListedAndTheChosenOneShowsInSettings() {
        TestSettingPrefsActivity settings = Robolectric.buildActivity(TestSettingPrefsActivity.class).setup().get();
        TestSettingPrefsFragment fragment = (TestSettingPrefsFragment) settings.getFragmentManager().findFragmentById(R.id.test_settings_fragment);
        fragment.findPreference("ServerSelect").performClick(fragment.getPreferenceScreen());

        ActivityController<ServerSelect> list = Robolectric.buildActivity(ServerSelect.class, started(settings, ServerSelect.class)).setup();
        ListView listView = list.get().findViewById(R.id.listview);
        // The list starts empty because no server is stored yet.
        assertEquals(0, listView.getAdapter().getCount());
        list.get().findViewById(R.id.ibt_server_add).performClick();

        ServerCreate create = Robolectric.buildActivity(ServerCreate.class, started(list.get(), ServerCreate.class)).setup().get();
        ((EditText) create.findViewById(R.id.et_server_address)).setText("127.0.0.1:9098");
        RadioButton customized = create.findViewById(R.id.rb_customized_server);
        // Choosing customized clears the portal option, and the saved row is expected to have
        // selectpublic set to false.
        customized.performClick();
        assertFalse(((RadioButton) create.findViewById(R.id.rb_electric_portal)).isChecked());
        create.findViewById(R.id.btn_save).performClick();
        assertTrue(create.isFinishing());
        List<POServerselect> stored = new DbHelper<POServerselect>().queryForAll(POServerselect.class);
        assertEquals(1, stored.size());
        assertFalse(stored.get(0).getSelectpublic());

        // Pausing and resuming makes the list reload from the database, so the row saved by the
        // form appears.
        list.pause().resume();
        assertEquals(1, listView.getAdapter().getCount());
        // The row view is taken from the adapter and clicked directly rather than through a
        // laid-out list.
        listView.getAdapter().getView(0, null, listView).performClick();
        assertTrue(list.get().isFinishing());

        TestSettingPrefsActivity reopened = Robolectric.buildActivity(TestSettingPrefsActivity.class).setup().get();
        assertEquals("127.0.0.1:9098", ((TestSettingPrefsFragment) reopened.getFragmentManager()
                .findFragmentById(R.id.test_settings_fragment)).findPreference("ServerSelect").getSummary());
    }
}
