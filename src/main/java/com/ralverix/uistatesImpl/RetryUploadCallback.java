/*
 * Callback for the second, backup-address upload of a grade. On success it marks the same POGrade
 * held by the originating GradeUploadThread as uploaded and updates its database row.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.impl.VideoRecordsUploader;
import com.lorsavan.upload.Logger;
import com.norvedor.service.upload.listener.UploadResultListener;
import com.norvedor.entity.POGrade;
import com.norvedor.entity.db.DbHelper;

class RetryUploadCallback implements UploadResultListener {
    final UploadResultCallback parent;

    RetryUploadCallback(UploadResultCallback parentCallback) {
        this.parent = parentCallback;
    }

    @Override
    public void onClientResult(int resultCode, Throwable error, Object result) {
        DbHelper<POGrade> helper = new DbHelper<POGrade>();
        if (resultCode == VideoRecordsUploader.SUCCESS) {
            Logger.getInstance().log(FinalResultViewState.logTag,
                    "GradeRecordsUploader - onClientResult uploaded success by using ip 203.0.113.4");
            this.parent.thread.grade.setUploaded(true);
            helper.update(this.parent.thread.grade);
        } else {
            Logger.getInstance().log(FinalResultViewState.logTag,
                    "GradeRecordsUploader - onClientResult uploaded fail by using ip 203.0.113.4");
        }
    }
}
