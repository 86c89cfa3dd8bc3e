package com.mob.tools.c;

import android.content.Context;

/**
 * Stand-in for the SMS SDK's resource helper (part of the same sign-in service): finds the app's
 * resources by name; 0 when there is none.
 */
public class k {

    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int a(Context context, String name) {
        return find(context, name, "drawable");
    }

    public static int b(Context context, String name) {
        return find(context, name, "string");
    }

    public static int c(Context context, String name) {
        return find(context, name, "style");
    }
}
