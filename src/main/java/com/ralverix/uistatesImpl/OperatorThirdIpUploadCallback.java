/*
 * Receives the result of uploading one video record. On success it logs the outcome, marks the
 * record as uploaded to the third address and writes it back through a new database helper. On any
 * other status it only logs, and the flag keeps whatever value it had before.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.impl.VideoRecordsUploader;
import com.lorsavan.upload.Logger;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.db.DbHelper;
import com.norvedor.service.upload.listener.UploadResultListener;

class OperatorThirdIpUploadCallback implements UploadResultListener{
	
	final VideoRecordsUploader uploader;
	final POVideo video;
	
	OperatorThirdIpUploadCallback(VideoRecordsUploader uploader, POVideo video) {
		this.uploader = uploader;
		this.video = video;
	}
	
	@Override
	public void onClientResult(int status, Throwable t, Object params) { 
		DbHelper helper = new DbHelper();
		// 1 表示上传成功
		if(status == VideoRecordsUploader.SUCCESS){
			Logger.getInstance().log(VideoPlayPresenter.TAG, "VideoRecordsUploader - onClientResult uploaded to operator success" +
					"" + video.getStartcreatetime_millions());
			// The flag is set before the update so that the stored row records the success.
			video.setIsUploadedToThirdIp(true);
			helper.update(video);
			
		}else{
			Logger.getInstance().log(VideoPlayPresenter.TAG, "VideoRecordsUploader - onClientResult uploaded to operator fail" +
					"" + video.getStartcreatetime_millions());
		}
	}
	
}
