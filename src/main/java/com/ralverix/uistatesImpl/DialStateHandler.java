package com.ralverix.uistatesImpl;

import android.os.Handler;
import android.os.Message;

import com.taldevio.ui.event.UiEvent;

import view.DialView;

/**
 * Runs the dial of DialUiState: message 0 says that the test failed, message 1 (2 s later) leaves
 * for the start screen, message 2 stops the dial.
 */
class DialStateHandler extends Handler {
	final DialUiState owner;

	DialStateHandler(DialUiState owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.dialView = (DialView) owner.layout.findViewById(R.id.dialview);
			owner.dialView.setCenterText(owner.context.getString(R.string.test_failed));
			break;
		case 1:
			owner.host.dispatchEvent(new UiEvent(), owner);
			break;
		case 2:
			owner.dialView.stop();
			break;
		}
		super.handleMessage(msg);
	}
}
