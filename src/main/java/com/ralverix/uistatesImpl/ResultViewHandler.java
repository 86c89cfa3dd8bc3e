/*
 * Handles FinalResultViewState's posted messages on its owner's thread. Message 2 marks the result
 * as shown and either clicks upload or sets run state "5". Message 3 uploads the owner's current
 * grade; other codes are ignored.
 */
package com.ralverix.uistatesImpl;

import android.os.Handler;
import android.os.Message;

import com.ralverix.externInterfaces.impl.AppSettings;

class ResultViewHandler extends Handler{
	final FinalResultViewState owner;
	ResultViewHandler(FinalResultViewState owner){
		this.owner=owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			//Result show or Auto Open APP
			AppSettings.getInstance().onResultShown();
			// performClick runs ResultSubmitListener straight away, which dispatches the next
			// UiEvent.
			if (AppSettings.getInstance().isAutoRunEnabled())
				owner.uploadButton.performClick();
			else {
				AppSettings.getInstance().setRunState("5");
			}
		    break;
		case 3:
			owner.gradeData.setGrade(owner.grade);
			owner.sendGrade(owner.gradeData);
			break;
		}
		super.handleMessage(msg);
	}

}
