package com.lorsavan.device.location;

import com.lorsavan.model.LocationInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs on its own thread: waits up to the timeout (ms) for a locator to hand in a location, then
 * calls the listener. The first location wins.
 */
public class LocationRequest implements Runnable {

	private int timeout;
	private LocationCompleteListener listener;
	private volatile LocationInfo location;
	private final CountDownLatch found = new CountDownLatch(1);

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setListener(LocationCompleteListener listener) {
		this.listener = listener;
	}

	public synchronized void setLocation(LocationInfo location) {
		if (this.location == null) {
			this.location = location;
			found.countDown();
		}
	}

	@Override
	public void run() {
		try {
			found.await(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		listener.onLocationComplete(location);
	}
}
