/*
 * Runs LogUploadTask as a thread against a local UploadServer that stores whatever it receives in
 * a temporary folder. The first test then checks the archive's name and content and that the local
 * zip is gone. The second runs with no server and checks that no zip remains after a failed upload
 * either.
 */
package com.lorsavan.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTaskTest {

    /**
     * A fresh folder for each test, deleted afterwards, so stored holds only this test's upload.
     */
    @Rule
    public TemporaryFolder received = new TemporaryFolder();

    @Test
    public void zipsTheLogFolderUploadsItAndDeletesTheZip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ANDROID_ID and the model feed the archive name; model "X 1" appears as "X1" in the
        // expected name, so the space is dropped.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        ShadowBuild.setModel("X 1");
        Logger logger = Logger.getInstance();
        logger.log("LogUploadTaskTest", "line to upload");
        File data = new File(logger.rootDir + "/revealer/data/");
        File log = data.listFiles()[0];

        try (UploadServer server = new UploadServer(received.getRoot())) {
            LogUploadTask task = new LogUploadTask(logger, app);
            task.start();
            // join waits at most 10 s and does not fail by itself; the assertions below catch an
            // upload that has not ended.
            task.join(10000);
        }

        File[] stored = received.getRoot().listFiles();
        assertEquals(1, stored.length);
        String name = "data-" + logger.dateFormat.format(new java.util.Date()) + "-X1-a1b2.zip";
        assertEquals(name, stored[0].getName());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(stored[0]))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals(log.getName(), entry.getName());
            assertArrayEquals(Files.readAllBytes(log.toPath()), zip.readAllBytes());
        }
        // No zip of that name may remain under revealer/ once the upload is done.
        assertTrue(!new File(logger.rootDir + "/revealer/" + name).exists());
    }

    @Test
    public void aFailedUploadStillDeletesTheZip() throws Exception {
        Logger logger = Logger.getInstance();
        logger.log("LogUploadTaskTest", "line to upload");

        // no upload server is running
        LogUploadTask task = new LogUploadTask(logger, RuntimeEnvironment.getApplication());
        task.start();
        task.join(10000);

        assertEquals(0, new File(logger.rootDir + "/revealer/").listFiles((dir, name) -> name.endsWith(".zip")).length);
    }
}
