package com.taldevio.new_ui.caselist;

/**
 * Reads the scenario (case) text of a case file.
 */
public class ScenarioReader {

	/** The case lines of the text: comment lines (#) and blank lines are left out. */
	public static String parse(String text) {
		StringBuilder cases = new StringBuilder();
		for (String line : text.split("\\r?\\n")) {
			if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
				cases.append(line.trim()).append('\n');
			}
		}
		return cases.toString();
	}
}
