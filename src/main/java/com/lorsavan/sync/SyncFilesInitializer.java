package com.lorsavan.sync;

import android.content.Context;
import android.content.res.AssetManager;

import com.lorsavan.upload.Logger;
import com.norvedor.common.PathConfig;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * The sync files (operator configurations and the like) under PathConfig.basePath/syncFiles. The
 * initial set ships in the assets' syncFiles folder.
 */
public class SyncFilesInitializer {

    private static final String TAG = SyncFilesInitializer.class.getName();

    static File syncFilesDir() {
        return new File(PathConfig.basePath + "syncFiles");
    }

    public static boolean syncFilesExist() {
        return syncFilesDir().isDirectory();
    }

    /** Puts the initial set in place of whatever the folder holds. */
    public static void init(Context context) {
        try {
            FileUtils.deleteDirectory(syncFilesDir());
            copyAssets(context.getAssets(), "syncFiles", syncFilesDir());
        } catch (IOException e) {
            Logger.getInstance().logException(TAG, "cannot create the initial sync files", e);
        }
    }

    private static void copyAssets(AssetManager assets, String path, File target) throws IOException {
        String[] names = assets.list(path);
        if (names.length == 0) {
            FileUtils.copyInputStreamToFile(assets.open(path), target);
            return;
        }
        for (String name : names) {
            copyAssets(assets, path + "/" + name, new File(target, name));
        }
    }
}
