/*
 * A process-wide singleton that owns at most one LogcatWriter thread writing into a per-package
 * logs folder on external storage. prepareLogDirectory must run before startLogcat. Until then the
 * static logDirectory is null, and that null is what the writer receives. The writer also reads
 * timeFormat to name its backup files.
 */
package com.taldevio.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;

public class LogManager {

    private static LogManager instance = null;
    private static String logDirectory;
    SimpleDateFormat timeFormat = new SimpleDateFormat("MMdd-HHmmss");
    private Context context;
    private int pid;
    private LogcatWriter logcatWriter = null;
    private LogManager(Context context) {
        this.context = context;
        pid = android.os.Process.myPid();
    }

    public static void prepareLogDirectory(Context context) {

        StringBuffer sb = new StringBuffer();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append("/Revealer/data/");

        sb.append(context.getPackageName()).append("/" );
        sb.append("logs").append("/");
        logDirectory = sb.toString();
        File logDir = new File(logDirectory);
        if(!logDir.exists()) {
            logDir.mkdirs();
        }
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static LogManager getInstance(Context context) {
        if(instance == null) {
            instance = new LogManager(context);
        }
        return instance;
    }

    public void startLogcat() {
        if (logcatWriter == null) {
            logcatWriter = new LogcatWriter(this, String.valueOf(pid), logDirectory);
            logcatWriter.start();
        }
    }

    /**
     * Only asks the thread to stop and drops the reference, so a later startLogcat builds and
     * starts a fresh writer.
     */
    public void stopLogcat() {
        if(logcatWriter != null) {
            logcatWriter.stopReading();
            logcatWriter = null;
        }
    }
}
