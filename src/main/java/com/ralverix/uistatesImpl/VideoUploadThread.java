/*
 * Uploads one VideoInfo test record. It wraps the record in a list and builds a POVideo from it
 * with its upload flags false. The list goes to the default uploader with UploadCallback, which
 * retries once on a backup URL. Build flags add parallel uploads: isCucc sends to a fixed carrier
 * host, and isOperator sends to the first and, if present, second configured alternate host.
 * UploadCallback, FallbackUploadCallback and CarrierUploadCallback all update this one POVideo.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.externInterfaces.impl.VideoRecordsUploader;
import com.taldevio.AppConfig;
import com.lorsavan.upload.Logger;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.VideoInfo;
import com.norvedor.entity.VideoTransfer;

import java.util.ArrayList;
import java.util.List;

class VideoUploadThread extends Thread {
		final VideoTestRunner owner;
		final VideoInfo info;

		VideoUploadThread(VideoTestRunner owner, String sendthread, VideoInfo v) {
			super(sendthread);
			this.owner = owner;
			this.info = v;
		}

		@Override
		public void run() {
			List<Object> listRecord = new ArrayList<Object>();
			listRecord.add(info);

			POVideo videoRecord = new POVideo();
			// Flags start false, so only a successful callback sets each one; entityTranslate then
			// fills the record from info.
			videoRecord.setUploaded(false);
			videoRecord.setIsUploadedToAlternateIp(false);
			new VideoTransfer().entityTranslate(info, videoRecord);
			
			Logger.getInstance().log(VideoTestRunner.TAG,
					"RecordOnDuploadVideoTestResultestroy:data prepare to upload");
			// The one-argument constructor uses the uploader's own default URL; the other calls
			// pass explicit URLs.
			VideoRecordsUploader client = new VideoRecordsUploader(listRecord);
			
			client.upload(new UploadCallback(this,videoRecord,listRecord));
			if(AppConfig.isCucc){
				VideoRecordsUploader client_main= new VideoRecordsUploader(listRecord, "https://203.0.113.45/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload");
				client_main.upload(new CarrierUploadCallback(this,videoRecord));
			}
			if(AppConfig.isOperator){
				String[] alterList=AppSettings.getInstance().getAlternateUploadHosts();
				
				
				// This branch runs only with at least one alternate host, and alterList[0] then
				// replaces the initial URL.
				if(alterList!=null&&alterList.length>0){
					String upurl = "https://203.0.113.189/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload";
					if(alterList!=null&&alterList.length>0){
						upurl = "https://" + alterList[0]+"/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload";
					}
					VideoRecordsUploader client_main= new VideoRecordsUploader(listRecord, upurl);
					client_main.upload(new AlternateIpUploadCallback(this,videoRecord));
					// With a single alternate host no third upload is made, and the third-host
					// flag is set true directly.
					if(alterList!=null&&alterList.length>1){
						VideoRecordsUploader client2= new VideoRecordsUploader(listRecord, "https://" + alterList[1]+"/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload");
						client2.upload(new ThirdIpUploadCallback(this,videoRecord));
					}else{
						videoRecord.setIsUploadedToThirdIp(true);
					}
					
				}
				
			}
			
		}
	}
