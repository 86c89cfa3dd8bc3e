package com.lorsavan.upload;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's logger: each line goes to Logcat and is appended to a daily file under
 * rootDir/revealer/data/, the folder that LogUploadTask zips and uploads.
 */
public class Logger {

    private static Logger instance;

    /** Date part of the log and upload file names. */
    final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    final String rootDir = Environment.getExternalStorageDirectory().getPath();

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void log(String tag, String msg) {
        Log.i(tag, msg);
        write(tag, msg, null);
    }

    public void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        write(tag, msg, t);
    }

    public void logException(String tag, String msg, Exception e) {
        logError(tag, msg, e);
    }

    /** Sends the log folder to the log-upload server in the background. */
    public void upload(Context context) {
        new LogUploadTask(this, context).start();
    }

    private synchronized void write(String tag, String msg, Throwable t) {
        File dir = new File(rootDir + "/revealer/data/");
        dir.mkdirs();
        Date now = new Date();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "log-" + dateFormat.format(now) + ".txt"), true))) {
            out.println(timeFormat.format(now) + " " + tag + ": " + msg);
            if (t != null) {
                t.printStackTrace(out);
            }
        } catch (IOException e) {
            Log.w("Logger", "cannot write the log file", e);
        }
    }
}
