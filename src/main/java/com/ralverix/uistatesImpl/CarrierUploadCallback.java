/*
 * Receives the result of the extra upload that VideoUploadThread starts when AppConfig.isCucc is
 * set. On success it marks the shared POVideo as delivered to the alternate host and writes it
 * back through DbHelper; on failure it only logs.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.impl.VideoRecordsUploader;
import com.lorsavan.upload.Logger;
import com.norvedor.service.upload.listener.UploadResultListener;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.db.DbHelper;

class CarrierUploadCallback implements UploadResultListener {
		final VideoUploadThread owner;
		final POVideo videoRecord;


		CarrierUploadCallback(VideoUploadThread owner, POVideo videoRecord) {
			this.owner = owner;
			this.videoRecord = videoRecord;
		}


		@SuppressWarnings({ "cast", "unchecked" })
		@Override
		public void onClientResult(int type, Throwable error, Object result) {

			DbHelper dbhelper = new DbHelper<>();
			// Only VideoRecordsUploader.SUCCESS counts as success; every other type, whatever
			// error and result hold, is logged as a failure and not retried.
			if (type == VideoRecordsUploader.SUCCESS) {
				Logger.getInstance().log(VideoTestRunner.TAG,
						"VideoRecordsUploader - onClientResult uploaded to northwind success");

				videoRecord.setIsUploadedToAlternateIp(true);
				dbhelper.update(videoRecord);
			} else {
				Logger.getInstance().log(VideoTestRunner.TAG,
						"VideoRecordsUploader - onClientResult uploaded to northwind fail");

			}
			
		}
	}
