package com.taldevio.new_ui.cases;

import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * The case folder, and the list of its case files that CaseSelect shows: one row per file,
 * tagged with the file's path, reported to the listener when chosen.
 */
public class AppPaths {

	/** The test cases (PrepareThread copies the sample cases here). */
	public static String caseDir = Environment.getExternalStorageDirectory().toString() + "/revealer/VideoUrl/";

	private final LinearLayout container;
	private View.OnClickListener listener;

	public AppPaths(LinearLayout container) {
		this.container = container;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void populate() {
		container.removeAllViews();
		File[] files = new File(caseDir).listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.isFile()) {
				TextView row = new TextView(container.getContext());
				row.setText(file.getName());
				row.setTag(file.getPath());
				row.setOnClickListener(listener);
				container.addView(row);
			}
		}
	}
}
