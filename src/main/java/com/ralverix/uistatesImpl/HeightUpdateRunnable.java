/*
 * Applies a resolution from basic video info on the UI thread. It stores the height in the owner's
 * shared video info, shows it with the encoding when one is known, and forwards it to the session
 * when the extra setting is on.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.chiba.ChibaClient;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.norvedor.entity.VideoInfo;

class HeightUpdateRunnable implements Runnable {
	final int height;
	final VideoInfo info;
	final VideoPlayerState owner;

	HeightUpdateRunnable(VideoPlayerState vps,int height,VideoInfo info) {
		owner = vps;
		this.height = height;
		this.info = info;
	}

	@Override
	public void run() {
		owner.videoInfo.setHeight(height);

		String encoding = info.getVideoEncoding();
		if (encoding != null && !encoding.equals("null")) {
			owner.resolutionText.setText(height + "P\n(" + encoding + ")");
			
			// Copying the encoding into the owner's video info lets later bitrate updates, which
			// read it from there, show the same suffix.
			owner.videoInfo.setVideoEncoding(encoding);
		} else {
			owner.resolutionText.setText(height + "P");
		}
		if (TestSettingPrefsActivity.isExtraEnabled()) {
			ChibaClient.getInstance().getSession().setResolution(height);
		}
	}
}
