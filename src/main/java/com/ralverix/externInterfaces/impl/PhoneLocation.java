package com.ralverix.externInterfaces.impl;

import com.norvedor.entity.POVideo;

/**
 * Whether a test was made at the MWC venue (Fira Gran Via, Barcelona), from its GPS position, else
 * its Baidu one.
 */
public class PhoneLocation {
    static final double NORTH = 41.3585, SOUTH = 41.3505, WEST = 2.1215, EAST = 2.1345;

    public boolean isAtVenue(POVideo video) {
        double[] position = position(video.getGpsLatitude(), video.getGpsLongitude());
        if (position == null) {
            position = position(video.getLatBaidu(), video.getLonBaidu());
        }
        return position != null && position[0] >= SOUTH && position[0] <= NORTH
                && position[1] >= WEST && position[1] <= EAST;
    }

    public String getVenueName(POVideo video) {
        return "Fira Gran Via";
    }

    private static double[] position(String latitude, String longitude) {
        try {
            return new double[]{Double.parseDouble(latitude), Double.parseDouble(longitude)};
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }
}
