/*
 * Checks the data-sending screen: it must show the stored user email, and pressing send must
 * deliver exactly one zip named data-*.zip. The zip goes to a local UploadServer, which writes
 * whatever it receives into a temporary folder.
 */
package com.taldevio.new_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.lorsavan.upload.UploadServer;
import com.lorsavan.upload.Logger;
import com.taldevio.R;
import com.taldevio.ui.utils.SettingsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DataSendActivityTest {

    @Rule
    public TemporaryFolder received = new TemporaryFolder();

    @Test
    public void showsTheStoredEmailAndSendsTheDataFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.getInstance().setUserEmail(app, "tester@example.com");
        // Logs a line before the screen opens so there is data to send.
        Logger.getInstance().log("DataSendActivityTest", "a line of data");
        DataSendActivity page = Robolectric.buildActivity(DataSendActivity.class).setup().get();
        assertEquals("tester@example.com", ((TextView) page.findViewById(R.id.email_text)).getText().toString());

        // The server is open only inside the try block. The loop polls up to 100 times at 100 ms,
        // about ten seconds, until a received file appears, because the send completes off the
        // test thread.
        try (UploadServer server = new UploadServer(received.getRoot())) {
            page.findViewById(R.id.button_send_email).performClick();
            for (int i = 0; i < 100 && received.getRoot().list().length == 0; i++) {
                Thread.sleep(100);
            }
        }
        File[] sent = received.getRoot().listFiles();
        assertEquals(1, sent.length);
        // The file name doubles as the assertion message, so a failure shows what actually
        // arrived.
        assertTrue(sent[0].getName(), sent[0].getName().startsWith("data-") && sent[0].getName().endsWith(".zip"));
    }
}
