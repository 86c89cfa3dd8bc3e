package com.taldevio.utils.playback;

/**
 * Playback policy that the test settings enforce: which resolutions may be chosen and whether
 * autoplay may or must be on. Nothing is restricted until a restriction is applied.
 */
public class PlaybackRestrictions {

	public static boolean autoResolutionDisabled = false;

	public static boolean fixedResolutionDisabled = false;

	public static boolean autoplayDisabled = false;

	public static boolean autoplayForced = false;
}
