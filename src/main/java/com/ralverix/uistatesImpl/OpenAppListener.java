/*
 * Opens another installed app from the result screen's app button. It launches the app only when
 * ensureAppInstalled returns true; otherwise LaunchAppRunnable has already been posted and nothing
 * is started.
 */
package com.ralverix.uistatesImpl;

import android.content.Intent;
import android.view.View;

class OpenAppListener implements View.OnClickListener{
	
	final FinalResultViewState owner;
	
	OpenAppListener(FinalResultViewState owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.ensureAppInstalled()) {
			Intent in = owner.context.getPackageManager().getLaunchIntentForPackage("com.sinovatech.unicom.ui");
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			owner.context.startActivity(in);
		}
	}

}
