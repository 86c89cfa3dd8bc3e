/*
 * Starts another test from the result screen. It loads the sample case list when the local video
 * server is enabled, prepares the test, then dispatches UiEvent 1 with "1080" to
 * FinalResultViewState, whose handleResult chooses the next state. ResultViewHandler also triggers
 * it through performClick.
 */
package com.ralverix.uistatesImpl;

import android.view.View;

import com.ralverix.ParseContext;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.taldevio.ui.event.UiEvent;

class ResultSubmitListener implements View.OnClickListener{
	
	final FinalResultViewState owner;
	final ParseContext controller;
	
	ResultSubmitListener(FinalResultViewState owner,ParseContext controller){
		this.owner=owner;
		this.controller=controller;
	}

	@Override
	public void onClick(View v) {
				if (TestSettingPrefsActivity.isLocalVideoServerEnabled()) {
					owner.loadSampleCase();
				}
		AppSettings.getInstance().prepareTest(owner.context);
		controller.dispatchEvent( new UiEvent(1,"1080"), owner);
	}

}
