/*
 * Posted to the UI handler once per quality sample. It writes the bitrate label and, for a
 * positive height, the resolution label, and passes that height to the session when the extra
 * setting is on.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.chiba.ChibaClient;
import com.taldevio.new_ui.TestSettingPrefsActivity;

class BitrateUpdateRunnable implements Runnable {
	final double bitrate;
	final int height;
	final VideoPlayerState owner;
	
	BitrateUpdateRunnable(VideoPlayerState vps,double bitrate, int height) {
		owner = vps;
		this.bitrate = bitrate;
		this.height = height;
	}

	@Override
	public void run() {
		
		// The cast drops the fraction, so a bitrate of 1234.9 shows as "1234 kbps".
		owner.bitrateText.setText((int) bitrate + " kbps");
		if (height >0) {
			String encoding = owner.videoInfo.getVideoEncoding();
			// An encoding is treated as absent both when it is null and when it is the literal
			// text "null".
			if (encoding != null && !encoding.equals("null")) {
				owner.resolutionText.setText(height + "P\n(" + encoding + ")");
			} else {
				owner.resolutionText.setText(height + "P");
			}
			if (TestSettingPrefsActivity.isExtraEnabled()) {
				ChibaClient.getInstance().getSession().setResolution(height);
			}
		}
	}
}
