/*
 * A thread that runs logcat and appends its output to error.txt in the given folder. The
 * constructor rotates the log first. It copies any existing error.txt to a "bak" file stamped with
 * the owner's timeFormat, then deletes and recreates error.txt and opens it for appending. run
 * reads lines until the stream ends or stopReading clears the flag, then destroys the process and
 * closes the reader and the file. While paused, lines are held in pendingLines and written ahead
 * of the next line once unpaused.
 */
package com.taldevio.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

class LogcatWriter extends Thread {
    private final String pid;
    final LogManager owner;

    private Process process;
    private BufferedReader reader = null;
    private volatile boolean running = false;
    String logcatCommand = null;
    private FileOutputStream outputStream = null;
    private List<String> pendingLines = new ArrayList<String>();
    private boolean paused = false;
    String logDir;
    public LogcatWriter(LogManager owner, String pid, String logDir) {
        this.owner = owner;
        this.pid = String.valueOf(pid);
        this.logDir = logDir;

        File file = new File(logDir, "error.txt");
        if (file.exists()) {
            // keep a timestamped copy of the previous log
            try {
                FileUtils.copyFile(file,
                        new File(logDir,"bak" + (owner.timeFormat.format(new Date())) + ".txt"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The delete runs whether or not the backup copy succeeded.
        file.delete();
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            logFilePath = file.toString();
            // If opening fails, outputStream stays null and run returns at once without starting
            // logcat.
            outputStream = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Runs without a shell, so no pipe: an app's logcat shows only the app's own lines.
        logcatCommand = "logcat -v time *:V";
    }
    private
    boolean isFileTooLarge(String fileName) {
        File file = new File(fileName);
        // The limit is 150 × 1024 × 1024 = 157,286,400 bytes; a file that does not exist counts as
        // not too large.
        return file.exists() && file.length() > 150 * 1024 * 1024;
    }

    public boolean isPaused() {
        return paused;
    }

    private String logFilePath;
    public String getLogFilePath() {
        return logFilePath;
    }

    /**
     * Only clears the flag. The loop notices it after readLine returns, so a blocked read keeps
     * the thread alive until logcat emits another line or ends.
     */
    public void stopReading() {
        running = false;
    }

    @Override
    public void run() {
        if (outputStream == null) {
            return;
        }
        running = true;
        try {
            process = Runtime.getRuntime().exec(logcatCommand);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line;
            while (running) {
                line = reader.readLine();
                // Checking running again here stops a line that arrived after stopReading from
                // being written.
                if (line == null || !running){
                    break;
                } else if (line.length() == 0) {
                    continue;
                }

                synchronized (outputStream) {
                    if (outputStream == null)
                        continue;
                    if (isFileTooLarge(getLogFilePath())) {
                    }
                    if (isPaused()) {
                        // While paused, a line is kept only if it contains the pid text anywhere.
                        // For example, pid 123 also matches a line holding 1234 or a timestamp
                        // that contains 123.
                        if (line.contains(pid)) {
                            pendingLines.add(line + "\n");
                        }
                    }
                    else {
                        if (pendingLines.size() > 0) {
                            for (String pendingLine : pendingLines) {
                                outputStream.write(pendingLine.getBytes());
                            }
                            pendingLines.clear();
                        }

                        // getBytes uses the platform default charset, and each line gets its
                        // newline written separately.
                        outputStream.write(line.getBytes());
                        outputStream.write("\n".getBytes());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Destroying the process ends logcat before the reader and the file are closed; this
            // runs on normal exit and on IOException alike.
            if (process != null) {
                process.destroy();
                process = null;
            }
            if (reader != null) {
                try {
                    reader.close();
                    reader = null;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outputStream = null;
            }
        }
    }
}
