package com.ralverix.uistatesImpl;

import android.os.Handler;
import android.os.Message;

import view.DialView;

/**
 * Runs dial updates for ProgressState. Message 0 shows the operator tip and message 1 stops the
 * animation. Other codes are ignored.
 */
class ProgressHandler extends Handler{
	final  ProgressState owner;
	
	ProgressHandler(ProgressState owner){
		this.owner=owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.dialView =(DialView)owner.layout.findViewById(R.id.dialView);
			owner.dialView.setCenterText(owner.context.getResources().getString(R.string.Get_Operator));
			break;
		case 1:
			owner.dialView.stop();
			break;
		}
		super.handleMessage(msg);
	}

}
