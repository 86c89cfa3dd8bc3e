/*
 * Handles the first upload attempt for a grade sent by GradeUploadThread. On success it sets the
 * grade's uploaded flag and updates the row created before the upload. On failure it re-sends the
 * same list to VideoRecordsUploader.backupUrl, and RetryUploadCallback handles that result, so a
 * grade gets at most two attempts along this path.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.impl.VideoRecordsUploader;
import com.ralverix.externInterfaces.remote.GradeRecordsUploader;
import com.lorsavan.upload.Logger;
import com.norvedor.service.upload.listener.UploadResultListener;
import com.norvedor.entity.POGrade;
import com.norvedor.entity.db.DbHelper;

import java.util.List;

class UploadResultCallback implements UploadResultListener {
    final GradeUploadThread thread;
    /**
     * Kept so the retry sends exactly the same one-grade list as the first attempt.
     */
    final List list;

    UploadResultCallback(GradeUploadThread gradeUploadThread, List list) {
        this.thread = gradeUploadThread;
        this.list = list;
    }

    @Override
    public void onClientResult(int resultCode, Throwable error, Object result) {
        DbHelper<POGrade> helper = new DbHelper<>();

        if (resultCode == VideoRecordsUploader.SUCCESS) {
            Logger.getInstance().log(FinalResultViewState.logTag, "GradeRecordsUploader - onClientResult uploaded success");
            this.thread.grade.setUploaded(true);
            helper.update(this.thread.grade);
        } else {
            // Only resultCode is checked; the error and result arguments are not used to decide
            // whether to retry.
            Logger.getInstance().log(FinalResultViewState.logTag,
                    "GradeRecordsUploader - onClientResult uploaded fail,upload again by using ip 203.0.113.4");
            // retry with the backup upload address
            new GradeRecordsUploader(this.list, VideoRecordsUploader.backupUrl)
                    .upload(new RetryUploadCallback(this));
        }
    }
}
