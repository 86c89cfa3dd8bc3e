package com.norvedor.util.parser;

public class BitrateParser {

    /**
     * A plain decimal number such as "5" or "5.000000"; null, signs and other text give false.
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }
}
