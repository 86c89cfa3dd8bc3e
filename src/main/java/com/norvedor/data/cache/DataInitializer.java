package com.norvedor.data.cache;

import android.content.Context;

import com.taldevio.new_ui.cases.AppPaths;

import java.io.File;

/**
 * Makes sure the folders a test reads exist.
 */
public class DataInitializer {

	public void init(Context context) {
		new File(AppPaths.caseDir).mkdirs();
	}
}
