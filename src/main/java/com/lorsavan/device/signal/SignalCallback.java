package com.lorsavan.device.signal;

import com.lorsavan.model.SignalInfo;

/**
 * Told of every signal reading; all callbacks get the same SignalInfo, updated in place.
 */
public interface SignalCallback {
	void onSignalChanged(SignalInfo signalInfo);
}
