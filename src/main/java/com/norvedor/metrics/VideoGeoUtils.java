/*
 * Static helpers for checking a video test record's site and resolving its location. Coordinate
 * strings are parsed into doubles, with 0.0 meaning missing or rejected, and resolveLocation picks
 * the first usable latitude/longitude pair from three sources.
 */
package com.norvedor.metrics;

import com.norvedor.entity.POVideo;
import com.norvedor.entity.VideoInfo;

public class VideoGeoUtils {
    /**
     * Unparseable or null input leaves the default 0.0, because the caught exception skips the
     * assignment. Any value outside [-180, 180] also becomes 0.0, so "200.5" gives 0.0; latitude
     * gets the same bound as longitude.
     */
    private static double parseCoordinate(String coordinate) {
        double returnedValue = 0.0;
        try {
            returnedValue = Double.parseDouble(coordinate);
        } catch (Exception e) {
        }
        if (returnedValue > 180 || returnedValue < -180)
            returnedValue = 0.0;

        return returnedValue;
    }

    /**
     * True only when the record, its site name and its test type are all non-null and the
     * lowercased site name contains one of the listed substrings; the test type's value is never
     * inspected.
     */
    public static boolean isSupportedSite(POVideo video) {
        boolean result = false;
        if (video != null) {
            String site = video.getWebsiteName();
            String type = video.getTestType();
            if (site != null && type != null) {
                if (site.toLowerCase().contains("youtube")
                        || site.toLowerCase().contains("youku")
                        || site.toLowerCase().contains("sohu")
                        || site.toLowerCase().contains("tudou")
                        || site.toLowerCase().contains("iqiyi")
                        || site.toLowerCase().contains("tencent")
                        || site.toLowerCase().contains("local")
                        || site.toLowerCase().contains("migu")
                        || site.toLowerCase().contains("6rooms")
                        || site.toLowerCase().contains("douyu")
                        || site.toLowerCase().contains("inke")
                        || site.toLowerCase().contains("openserver")) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Tries the GPS pair, then the second pair, then the third, and accepts a pair only when both
     * values are non-zero; returns null when none qualifies. For example, GPS 31.2/0 is discarded,
     * a 0/0 second pair is skipped, and a third pair of 31.23/121.47 is returned.
     */
    public static double[] resolveLocation(VideoInfo video) {
        double[] location = null;
        double latitude = parseCoordinate(video.getGpsLatitude());
        double longitude = parseCoordinate(video.getGpsLongitude());
        double latBaidu = parseCoordinate(video.getLatBaidu());
        double lonBaidu = parseCoordinate(video.getLonBaidu());
        double latGaode = parseCoordinate(video.getLatGaode());
        double lonGaode = parseCoordinate(video.getLonGaode());

        //Check WGS84
        if (latitude != 0 && longitude != 0) {

            //do nothing
        } else {
            // Clears a half-valid pair, because the later checks test only latitude and would
            // otherwise keep a pair whose longitude is zero.
            latitude = 0.0;
            longitude = 0.0;
        }

        //try Baidu
        if (latitude != 0) {
            // do nothing
        } else if (latBaidu != 0 && lonBaidu != 0) {
            latitude = latBaidu;
            longitude = lonBaidu;
        }

        //try Gaode
        if (latitude == 0 && latGaode != 0 && lonGaode != 0) {
            latitude = latGaode;
            longitude = lonGaode;
        }

        if (latitude != 0) {
            location = new double[]{latitude, longitude};
        }
        return location;
    }
}
