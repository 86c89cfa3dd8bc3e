package com.norvedor.util.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtils {

    /**
     * Rounds half up to the given number of decimal places: round(1.005, 2) is 1.01.
     */
    public static double round(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The value rounded half up with exactly the given number of decimals: format(1.5, 2) is "1.50".
     */
    public static String format(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).toPlainString();
    }
}
