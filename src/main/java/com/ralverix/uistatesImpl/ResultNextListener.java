/*
 * Sends a press of the result screen's next button back to FinalResultViewState as UiEvent 1
 * carrying "1080", without loading a case or preparing a test first.
 */
package com.ralverix.uistatesImpl;

import android.view.View;

import com.ralverix.ParseContext;
import com.taldevio.ui.event.UiEvent;

class ResultNextListener implements View.OnClickListener{
	
	final FinalResultViewState owner;
	final ParseContext controller;
	
	ResultNextListener(FinalResultViewState owner,ParseContext controller){
		this.owner=owner;
		this.controller=controller;
	}

	@Override
	public void onClick(View v) {

		controller.dispatchEvent( new UiEvent(1,"1080"), owner);
	}

}
