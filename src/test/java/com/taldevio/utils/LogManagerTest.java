package com.taldevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void preparesTheLogFolderAndWritesTheAppsLogLinesToItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogManager.prepareLogDirectory(app);
        File logs = new File(Environment.getExternalStorageDirectory(), "Revealer/data/mlab.android.speedvideo/logs");
        assertTrue(logs.isDirectory());
        File errors = new File(logs, "error.txt");
        Files.write(errors.toPath(), "last run\n".getBytes(StandardCharsets.UTF_8));

        // The previous file is kept as bak<time>.txt and a new one begins. logcat does not run on
        // this machine, so this writer ends at its start.
        LogManager.getInstance(app).startLogcat();
        LogManager.getInstance(app).stopLogcat();
        File[] kept = logs.listFiles((dir, name) -> name.startsWith("bak"));
        assertEquals(1, kept.length);
        assertEquals("last run\n", read(kept[0]));
        assertEquals("", read(errors));

        // What the logcat process prints is copied line by line; echo prints one line here.
        LogcatWriter writer = new LogcatWriter(LogManager.getInstance(app), "4242", logs.getPath());
        writer.logcatCommand = "echo 12-17 19:16:01.123 I/speedvideo( 4242): test started";
        writer.start();
        writer.join(10000);
        assertEquals("12-17 19:16:01.123 I/speedvideo( 4242): test started\n", read(errors));
    }
}
