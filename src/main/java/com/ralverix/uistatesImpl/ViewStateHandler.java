/*
 * Handler for TestStartUiState. Message 1 sets the dial's center text from a string resource.
 * Message 2, posted after 2 s in the pro build, marks auto run as started and clicks the start
 * button in code, which runs StartClickListener.
 */
package com.ralverix.uistatesImpl;

import android.os.Handler;
import android.os.Message;

import com.ralverix.externInterfaces.impl.AppSettings;

class ViewStateHandler extends Handler {
	final TestStartUiState owner;
	
	ViewStateHandler(TestStartUiState owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			
				owner.dialView.setCenterText( owner.context.getString(R.string.dial_name));
			
			break;

		case 2:// start the test automatically by pressing the start button
			AppSettings.getInstance().markAutoRunStarted();
			owner.startButton.performClick();
			break;
		}
		// Codes other than 1 and 2 only reach the base Handler.
		super.handleMessage(msg);
	}
}
