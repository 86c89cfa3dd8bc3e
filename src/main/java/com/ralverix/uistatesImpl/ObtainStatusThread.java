/*
 * Named background thread, started by UrlResolveFunc when the video server setting is on. It
 * fetches the video server status and stores any non-null value on the runner's current source.
 */
package com.ralverix.uistatesImpl;

import com.taldevio.utils.VideoServerManager;

class ObtainStatusThread extends Thread {
		final UrlResolveFunc owner;

		ObtainStatusThread(UrlResolveFunc urlResolveFunc, String string) {
			super(string);
			this.owner = urlResolveFunc;
		}

		@Override
		public void run() {
			String status = VideoServerManager.getInstance().fetchServerStatus();
			// Nothing joins this thread, so the status may arrive after UrlResolveFunc has already
			// returned.
			if (status != null){
				owner.runner.currentSource.setOpenServerStatus(status);
			}
		}
	}
