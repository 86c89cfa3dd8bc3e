package com.norvedor.data.source;

import android.content.Context;

import com.norvedor.ui.model.ParseRequest;
import com.taldevio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The regions (country codes) that have their own test videos; the others test the global set.
 * Each region video (region_videos) is "country code,quality,page URL,title,duration ms"; the
 * quality "vp9" marks the VP9 encoding of a video.
 */
public class RegionList {
    private final List<String[]> videos = new ArrayList<String[]>();

    public RegionList(Context context) {
        for (String video : context.getResources().getStringArray(R.array.region_videos)) {
            videos.add(video.split(","));
        }
    }

    public static List<String> getRegionCodes(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.region_codes));
    }

    /** Up to count page URLs of the region's videos in the quality (such as "dash-1080"). */
    public ArrayList<String> getVideoUrls(String quality, int count, String countryCode) {
        ArrayList<String> urls = new ArrayList<String>();
        for (String[] video : videos) {
            if (urls.size() < count && video[0].equals(countryCode) && quality != null && quality.contains(video[1])) {
                urls.add(video[2]);
            }
        }
        return urls;
    }

    /** The region's first video in the quality, null when it has none. */
    public ParseRequest findVideo(String quality, String countryCode) {
        ArrayList<String> urls = getVideoUrls(quality, 1, countryCode);
        return urls.isEmpty() ? null : find(urls.get(0), false);
    }

    /** The video of the page, in VP9 when the device decodes it; null when it is not listed. */
    public ParseRequest findVideo(boolean vp9Supported, String url) {
        ParseRequest video = vp9Supported ? find(url, true) : null;
        return video != null ? video : find(url, false);
    }

    private ParseRequest find(String url, boolean vp9) {
        for (String[] video : videos) {
            if (video[2].equals(url) && video[1].equals("vp9") == vp9) {
                ParseRequest request = new ParseRequest();
                request.setUrl(video[2]);
                request.setTitle(video[3]);
                request.setDuration(Integer.parseInt(video[4]));
                return request;
            }
        }
        return null;
    }
}
