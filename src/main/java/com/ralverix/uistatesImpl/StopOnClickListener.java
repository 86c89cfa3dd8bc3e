/*
 * Handles the manual stop button. The first click shows a short tip and asks the presenter to stop
 * the test. Later clicks do nothing, because the flag stays set.
 */
package com.ralverix.uistatesImpl;

import android.view.View;
import android.widget.Toast;

import com.taldevio.R;

class StopOnClickListener implements View.OnClickListener {
	
	boolean clicked  ;
	final VideoPlayerState owner;
	
	StopOnClickListener(VideoPlayerState vps) {
		owner = vps;
		clicked = false;
	}
	
	@Override
	public void onClick(View v) {

		if (!clicked) {
			Toast.makeText(owner.context,
					owner.context.getString(R.string.manual_stop_btn_tip), Toast.LENGTH_SHORT)
					.show();	
			owner.presenter.stopVideoTest();			
		}
		clicked = true;
	}
}
