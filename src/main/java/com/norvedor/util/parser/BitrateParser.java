package com.norvedor.util.parser;

public class BitrateParser {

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
