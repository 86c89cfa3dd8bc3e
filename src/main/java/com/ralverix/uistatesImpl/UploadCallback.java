/*
 * Handles the primary upload that VideoUploadThread starts. On success it marks the POVideo
 * uploaded and saves it with DbHelper. On failure it logs and retries once: a new
 * VideoRecordsUploader aimed at VideoRecordsUploader.backupUrl sends the same record list, and
 * FallbackUploadCallback receives that result.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.impl.VideoRecordsUploader;
import com.lorsavan.upload.Logger;
import com.norvedor.service.upload.listener.UploadResultListener;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.db.DbHelper;

import java.util.List;

class UploadCallback implements UploadResultListener {
		final VideoUploadThread owner;
		final POVideo videoRecord;
		/**
		 * Kept only so the retry can resend exactly the records of the first attempt.
		 */
		final List listRecord;


		UploadCallback(VideoUploadThread owner, POVideo videoRecord, List listRecord) {
			this.owner = owner;
			this.videoRecord = videoRecord;
			this.listRecord = listRecord;
		}

		@SuppressWarnings({"unchecked"})
		@Override
		public void onClientResult(int type, Throwable th, Object result) {
			DbHelper dbhelper = new DbHelper<>();
			if (type == VideoRecordsUploader.SUCCESS) {
				Logger.getInstance().log(VideoTestRunner.TAG,
						"VideoRecordsUploader - onClientResult uploaded success");
				videoRecord.setUploaded(true);
				dbhelper.update(videoRecord);
			} else {

				Logger.getInstance()
						.log(VideoTestRunner.TAG,
								"VideoRecordsUploader - onClientResult uploaded fail,upload again by using ip 203.0.113.4");
				String host_url = VideoRecordsUploader.backupUrl;
				// This object is passed to FallbackUploadCallback, which reaches videoRecord
				// through it.
				VideoRecordsUploader client2= new VideoRecordsUploader(listRecord, host_url);
				client2.upload(new FallbackUploadCallback(this));

			}

		}
	}
