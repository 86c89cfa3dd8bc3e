package com.norvedor.util;

/**
 * The app's quality-of-experience monitor, started once the test preparation has a network.
 * Nothing reads from it yet, so starting it only marks it as running.
 */
public class QoeMonitor {

	private static final QoeMonitor instance = new QoeMonitor();

	private boolean monitoring;

	public static QoeMonitor getInstance() {
		return instance;
	}

	public void startMonitoring() {
		monitoring = true;
	}
}
