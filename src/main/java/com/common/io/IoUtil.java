package com.common.io;

import com.taldevio.new_ui.cases.AppPaths;

import java.io.File;

public class IoUtil {

	/** A case file's full path: a bare name is taken from the case folder. */
	public static String resolvePath(String path) {
		return new File(path).isAbsolute() ? path : AppPaths.caseDir + path;
	}
}
