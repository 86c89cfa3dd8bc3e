package com.norvedor.util.parser;

import com.norvedor.ui.model.ParseRequest;

import java.util.ArrayList;

public class BitrateParser {

    /**
     * The cases of a case file, one a line: "url[,quality[,title,duration ms]]"; the quality is
     * 1080 when not given. Lines that do not start with a URL are skipped.
     */
    public static ArrayList<ParseRequest> parse(String text) {
        ArrayList<ParseRequest> cases = new ArrayList<ParseRequest>();
        for (String line : text == null ? new String[0] : text.split("\n")) {
            String[] fields = line.trim().split("\\s*,\\s*");
            if (!fields[0].startsWith("http")) {
                continue;
            }
            ParseRequest request = new ParseRequest();
            request.setIndex(cases.size());
            request.setUrl(fields[0]);
            request.setQuality(fields.length > 1 ? fields[1] : "1080");
            if (fields.length > 3 && isNumeric(fields[3])) {
                request.setTitle(fields[2]);
                request.setDuration(Integer.parseInt(fields[3]));
            }
            cases.add(request);
        }
        return cases;
    }

    /**
     * A number as DecimalFormat writes it, such as "3.46" or ".00"; NaN and infinity give false.
     */
    public static boolean isValid(String str) {
        return str != null && str.matches("\\d*\\.?\\d+");
    }

    /**
     * A plain decimal number such as "5" or "5.000000"; null, signs and other text give false.
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * Digits only, such as "6": a whole number for Integer.parseInt.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }
}
