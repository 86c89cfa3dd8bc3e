package cn.a;

import android.content.Context;

/**
 * Stand-in for the SMS verification SDK's entry class (a sign-in service that no registry
 * serves). Its start call is accepted and nothing is sent; it answers country look-ups from a
 * small table of countries: id, name, dialling code, mobile country code (MCC).
 */
public class c_2 {

    private static final String[][] COUNTRIES = {
            {"42", "China", "86", "460"},
            {"1", "France", "33", "208"},
            {"2", "Germany", "49", "262"},
            {"3", "India", "91", "404"},
            {"4", "Japan", "81", "440"},
            {"5", "Spain", "34", "214"},
            {"6", "United Kingdom", "44", "234"},
            {"7", "United States", "1", "310"},
    };

    /** Starts the SDK with the app's key and secret. */
    public static void a(Context context, String appKey, String appSecret, boolean warn) {
    }

    /** {name, dialling code} of the country with this id, or null. */
    public static String[] a(String id) {
        for (String[] country : COUNTRIES) {
            if (country[0].equals(id)) {
                return new String[]{country[1], country[2]};
            }
        }
        return null;
    }

    /** {name, dialling code} of the country of a network operator code (MCC + MNC), or null. */
    public static String[] b(String operator) {
        for (String[] country : COUNTRIES) {
            if (operator.startsWith(country[3])) {
                return new String[]{country[1], country[2]};
            }
        }
        return null;
    }

    /** All countries as {id, name, dialling code, MCC}. */
    public static String[][] countries() {
        return COUNTRIES;
    }
}
