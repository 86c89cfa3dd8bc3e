package com.taldevio;

/**
 * Maps a quality level as a controller names it ("720P", "2K" ...) to the parsers' quality.
 */
public class QualityMapper {

	public static String toQuality(String level) {
		String name = level == null ? "" : level.toLowerCase();
		if (name.contains("1080")) {
			return "1080";
		} else if (name.contains("2k") || name.contains("1440")) {
			return "1440";
		} else if (name.contains("720")) {
			return "uq";
		} else if (name.contains("480")) {
			return "480";
		} else if (name.contains("360")) {
			return "hq";
		}
		return "sq";
	}
}
