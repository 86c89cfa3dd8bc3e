/*
 * Handles the second upload attempt that UploadCallback starts after the first one fails. Success
 * marks the parent's POVideo as uploaded and saves it through DbHelper. Failure is only logged, so
 * no further retry follows.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.impl.VideoRecordsUploader;
import com.lorsavan.upload.Logger;
import com.norvedor.service.upload.listener.UploadResultListener;
import com.norvedor.entity.db.DbHelper;

class FallbackUploadCallback implements UploadResultListener {
		final UploadCallback parent;


		FallbackUploadCallback(UploadCallback parent) {
			this.parent = parent;
		}

		@SuppressWarnings({ "cast", "unchecked" })
		@Override
		public void onClientResult(int type, Throwable error, Object result) {
			DbHelper dbhelper = new DbHelper<>();
			if (type == VideoRecordsUploader.SUCCESS) {
				Logger.getInstance()
						.log(VideoTestRunner.TAG,
								"VideoRecordsUploader - onClientResult uploaded success by using ip 203.0.113.4");
				// Updates the same POVideo object the parent UploadCallback holds, which
				// VideoUploadThread built.
				parent.videoRecord.setUploaded(true);
				dbhelper.update(parent.videoRecord);
			} else {
				Logger.getInstance()
						.log(VideoTestRunner.TAG,
								"VideoRecordsUploader - onClientResult uploaded fail by using ip 203.0.113.4");
			}

		}
	}
