/*
 * Receives the outcome of uploading one POVideo record to the third address. Only a SUCCESS result
 * sets that record's third-upload flag and writes it back through a new DbHelper; any other result
 * type is only logged and leaves the stored record as it was.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.impl.VideoRecordsUploader;
import com.lorsavan.upload.Logger;
import com.norvedor.service.upload.listener.UploadResultListener;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.db.DbHelper;

class ThirdIpUploadCallback implements UploadResultListener {
    final VideoUploadThread owner;

    final POVideo video;

    ThirdIpUploadCallback(VideoUploadThread owner, POVideo video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void onClientResult(int type, Throwable objThrowable, Object result) {
        DbHelper<POVideo> videoDao = new DbHelper<POVideo>();

        if (type == VideoRecordsUploader.SUCCESS) {
            Logger.getInstance().log(VideoTestRunner.TAG, "VideoRecordsUploader - onClientResult uploaded to cucc success");
            video.setIsUploadedToThirdIp( true);
            // Writing the record right after setting the flag is what puts the flag into the
            // database; the in-memory change alone is not stored.
            videoDao.update(video);
        } else {
            Logger.getInstance().log(VideoTestRunner.TAG, "VideoRecordsUploader - onClientResult uploaded to cucc fail");
        }
    }
}
