package com.norvedor.data.source;

import android.content.Context;

import com.taldevio.R;

import java.util.Arrays;
import java.util.List;

/**
 * The regions (country codes) that have their own test videos; the others test the global set.
 */
public class RegionList {

    public static List<String> getRegionCodes(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.region_codes));
    }
}
