package com.taldevio.new_ui.cases;

import com.lorsavan.upload.Logger;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.util.parser.BitrateParser;
import com.taldevio.new_ui.caselist.ScenarioReader;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the case files of the case folder.
 */
public class CaseFiles {
	private static final String TAG = CaseFiles.class.getName();

	/** The file's text, or "" when it cannot be read. */
	public static String read(String path) {
		try {
			return FileUtils.readFileToString(new File(path), "UTF-8");
		} catch (IOException e) {
			Logger.getInstance().logException(TAG, "read " + path, e);
			return "";
		}
	}

	/** The cases of every file in the case folder. */
	public static ArrayList<ParseRequest> readAll() {
		ArrayList<ParseRequest> cases = new ArrayList<ParseRequest>();
		File[] files = new File(AppPaths.caseDir).listFiles();
		for (File file : files == null ? new File[0] : files) {
			cases.addAll(BitrateParser.parse(ScenarioReader.parse(read(file.getPath()))));
		}
		return cases;
	}
}
