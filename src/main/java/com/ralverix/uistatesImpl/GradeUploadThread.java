/*
 * Background thread that saves one POGrade and then uploads it. The grade is stored locally
 * flagged as not uploaded before any network call, so the stored row stays false if the upload
 * fails or never completes. It is then sent as a one-element list, and UploadResultCallback
 * decides what happens next.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.remote.GradeRecordsUploader;
import com.norvedor.entity.POGrade;
import com.norvedor.entity.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

class GradeUploadThread extends Thread {
    final FinalResultViewState owner;
    final POGrade grade;

    GradeUploadThread(FinalResultViewState owner, String name, POGrade grade) {
        super(name);
        this.owner = owner;
        this.grade = grade;
    }

    @Override
    public void run() {
        super.run();
        this.grade.setUploaded(false);
        new DbHelper<POGrade>().create(this.grade);

        List<Object> list = new ArrayList<>();
        list.add(this.grade);
        new GradeRecordsUploader(list).upload(new UploadResultCallback(this, list));
    }
}
