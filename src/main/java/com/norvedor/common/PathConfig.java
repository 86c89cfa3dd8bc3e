package com.norvedor.common;

import android.os.Environment;

/**
 * The app's folder on external storage.
 */
public class PathConfig {

	public static String basePath = Environment.getExternalStorageDirectory().getPath() + "/revealer/";
}
