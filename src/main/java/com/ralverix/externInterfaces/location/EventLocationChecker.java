package com.ralverix.externInterfaces.location;

import com.norvedor.entity.POVideo;

/**
 * Tells whether a result was measured at the MWC 2016 venue, Fira Gran Via in Barcelona.
 */
public class EventLocationChecker {

	private static final double LATITUDE = 41.3545;
	private static final double LONGITUDE = 2.1275;
	/** About half a kilometre around the venue. */
	private static final double RANGE = 0.005;

	public boolean isAtEvent(POVideo video) {
		return Math.abs(video.getlatitude() - LATITUDE) < RANGE
				&& Math.abs(video.getlongtitude() - LONGITUDE) < RANGE;
	}

	public String getEventLocation(POVideo video) {
		return "Fira Gran Via";
	}
}
