/*
 * Click handler for TestStartUiState's start button. It calls startDial on the owner's DialView
 * and dispatches a UiEvent to the host: request code 7 when auto run is enabled, 1 otherwise.
 * TestStartUiState.handleResult turns code 7 into an auto-run StartState.
 */
package com.ralverix.uistatesImpl;

import android.view.View;

import com.ralverix.ParseContext;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.ui.event.UiEvent;

class StartClickListener implements View.OnClickListener {
	private final ParseContext host;
	final TestStartUiState owner;
	
	StartClickListener(TestStartUiState owner, ParseContext host) {
		this.owner = owner;
		this.host = host;
	}

	@Override
	public void onClick(View paramView) {
		owner.dialView.startDial();
		if(AppSettings.getInstance().isAutoRunEnabled()){
			host.dispatchEvent(new UiEvent(7), owner);
		}else{
			host.dispatchEvent(new UiEvent(1), owner);
		}
		
		
	}
}
