package com.norvedor.data.cache;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * The folder where a test keeps its working files (such as its screen recording), under the app's
 * cache: made ready before each test and emptied once its result or failure is shown.
 */
public class CacheManager {
	private static CacheManager instance;
	private final File dir;

	private CacheManager(Context context) {
		dir = new File(context.getApplicationContext().getCacheDir(), "test");
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
		}
		return instance;
	}

	public File getDir() {
		return dir;
	}

	public void prepare() {
		dir.mkdirs();
	}

	public void clear() {
		try {
			FileUtils.cleanDirectory(dir);
		} catch (IOException | IllegalArgumentException e) {
			// nothing to empty
		}
	}
}
