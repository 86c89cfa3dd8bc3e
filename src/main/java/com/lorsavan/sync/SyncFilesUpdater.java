package com.lorsavan.sync;

import android.content.Context;

import com.google.gson.Gson;
import com.lorsavan.upload.Logger;
import com.norvedor.common.PathConfig;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Updates the sync files from the sync-file server: asks whether a newer set than the local one
 * (its number is kept in the folder's "version" file, 0 for the initial set) is out, downloads it
 * as a zip and unpacks it in place of the folder.
 */
public class SyncFilesUpdater {

    static String configUrl = "http://downloads.example:9092/remoteqoe/reveal_server/syncFiles.php";

    private static final String TAG = SyncFilesUpdater.class.getName();

    private final File zipFile = new File(PathConfig.basePath + "syncFiles.zip");

    private SyncFilesConfig config;

    /** The server's answer, or null when it cannot be asked. */
    public SyncFilesConfig requestConfig(Context context) {
        try {
            File versionFile = new File(SyncFilesInitializer.syncFilesDir(), "version");
            String version = versionFile.exists() ? FileUtils.readFileToString(versionFile, "UTF-8").trim() : "0";
            URLConnection connection = new URL(configUrl + "?version=" + version).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            String answer = IOUtils.toString(connection.getInputStream(), "UTF-8");
            config = new Gson().fromJson(answer, SyncFilesConfig.class);
            return config;
        } catch (Exception e) {
            Logger.getInstance().logException(TAG, "sync-file server not reached", e);
            return null;
        }
    }

    public boolean downloadZip(String url) {
        try {
            FileUtils.copyURLToFile(new URL(url), zipFile, 5000, 5000);
            return true;
        } catch (IOException e) {
            Logger.getInstance().logException(TAG, "sync-file download failed", e);
            return false;
        }
    }

    /** Replaces the folder by the downloaded set; false when the zip cannot be unpacked. */
    public boolean unzipAndReplace() {
        File dir = SyncFilesInitializer.syncFilesDir();
        try (ZipFile zip = new ZipFile(zipFile)) {
            FileUtils.deleteDirectory(dir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    FileUtils.copyInputStreamToFile(zip.getInputStream(entry), new File(dir, entry.getName()));
                }
            }
            FileUtils.writeStringToFile(new File(dir, "version"), String.valueOf(config.version), "UTF-8");
            return true;
        } catch (IOException e) {
            Logger.getInstance().logException(TAG, "cannot unpack the sync files", e);
            return false;
        } finally {
            FileUtils.deleteQuietly(zipFile);
        }
    }
}
