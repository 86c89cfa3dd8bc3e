package com.taldevio;

/**
 * Build switches. Edition flags (pro, carrier, operator, probe, KQI meter, drive test) are off;
 * the others make every screen and feature that the code offers reachable.
 */
public class AppConfig {

	/** The main screen starts with the privacy agreement until it is agreed. */
	public static boolean privacyAgreementEnabled = true;

	/** The main screen asks for the phone number at the first start. */
	public static boolean phoneRegisterEnabled = true;

	/** The main screen shows the terms-of-use dialog until it is agreed. */
	public static boolean agreementEnabled = true;

	/** The settings page offers the test settings and the change of phone number. */
	public static boolean testMode = true;

	/** The settings page offers the sync-file update in place of the version check. */
	public static boolean syncFilesEnabled = true;

	public static boolean hideQrAndShare = false;

	/** The language switcher of the test settings is hidden in the Chinese edition. */
	public static boolean chineseEdition = false;

	public static boolean languageLocked = false;

	/** Loads dash_test_setting_prefs instead of the compact layout (without source options). */
	public static boolean alternateLayout = false;

	/** Test settings offer the video source types and their options (dash_test_setting_prefs_bcs). */
	public static boolean sourceOptionsEnabled = true;

	public static boolean retryCountEnabled = true;

	/** The CRR/NXT models keep the full resolution list. */
	public static boolean huaweiDeviceCheck = true;

	/** Pro edition. */
	public static boolean isPro = false;

	/** Carrier (CUCC) edition. */
	public static boolean isCucc = false;

	/** Updates open the app-store chooser; when skipped, the download link opens in the browser. */
	public static boolean skipStoreChooser = false;

	public static boolean directDownload = false;

	public static boolean forceDirectDownload = false;

	/**
	 * The playlist checks send the vendor cookie with iQiyi (IqiyiHlsUrlParser) and Youku
	 * (YoukuHlsUrlParser) URLs.
	 */
	public static boolean useVendorCookie = true;

	public static boolean youkuVenderEnabled = true;

	/** Edition flag: the probe edition, run by an external controller. */
	public static boolean isProbe = false;

	/** Edition flag: operator builds take their video servers from the operator configs. */
	public static boolean isOperator = false;

	/** Edition flag: the KQI meter edition. */
	public static boolean isKqiMeter = false;

	/** The initial buffer is also measured at the length the user sets (1-15 s, 4 meaning off). */
	public static boolean userDefinedBufferEnabled = true;

	/** The app is driven by an external probe controller that takes its speed reports. */
	public static boolean externalMode = false;

	/**
	 * Initial buffering counts the device's received bytes: since Android 7 another app's counters
	 * (the YouTube app's) read as unsupported.
	 */
	public static boolean useTotalRxBytes = true;

	/** Traceroute settings, written by the ping callers before each trace (TraceRouteTask). */
	public static boolean DO_TRACEROUTE = true;

	/** Trace with the installed traceroute command rather than with ping's TTL. */
	public static boolean IS_TRACEROUTE_CMD = true;

	/** The traceroute command sends ICMP echoes instead of UDP. */
	public static boolean TRACEROUTE_USE_PROTOCOL = false;

	public static int TRACEROUTE_MAX_HOP = 32;

	/** ms to wait for each probe's answer. */
	public static int do_traceroute_timeout = 200;

	/** Probes a hop. */
	public static int ipnum = 3;

	public static int interval = 10;

	/** Edition flag: the drive-test edition. */
	public static boolean isDriveTestVersion = false;

	/** The video source and its page URL come from the test settings (source type and video). */
	public static boolean enterpriseMode = true;

	/** The quality comes from the test settings' resolution. */
	public static boolean customTestMode = true;

	/** Every test plays one fixed YouTube video. */
	public static boolean fixedVideoMode = false;

	/** The test runs against the small cell's own video server. */
	public static boolean isSmallCell = true;

	/** Tests record the screen (needs shell rights). */
	public static boolean recordScreen = false;

	/** Found while testing: the YouTube app's traffic counter cannot be read. */
	public static boolean youtubeTrafficUnavailable = false;

	/** Names each result after its website and time. */
	public static boolean tagResults = false;

	/** The dials are linked to the window's figure line (DecorHelper). */
	public static boolean showDial = true;

	public static boolean useFullSizeLogo = false;

	public static boolean fullDialBackground = false;

	/** The dial clicks when a test starts. */
	public static boolean soundEnabled = true;

	/** The run counter restarts whenever a test starts. */
	public static boolean resetCountOnEnter = false;
}
