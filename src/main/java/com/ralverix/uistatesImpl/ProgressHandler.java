package com.ralverix.uistatesImpl;

import android.os.Handler;
import android.os.Message;

import view.DialView;

/**
 * Runs dial updates for DialUiState. Message 0 shows the operator tip and message 1 stops the
 * animation. Other codes are ignored.
 */
class ProgressHandler extends Handler{
	final  DialUiState owner;
	
	ProgressHandler(DialUiState owner){
		this.owner=owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.dialView =(DialView)owner.layout.findViewById(R.id.dialView);
			owner.dialView.showTip(owner.context.getResources().getString(R.string.Get_Operator));
			break;
		case 1:
			owner.dialView.stopAnimation();
			break;
		}
		super.handleMessage(msg);
	}

}
