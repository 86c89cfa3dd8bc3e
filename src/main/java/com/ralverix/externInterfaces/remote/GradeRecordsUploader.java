package com.ralverix.externInterfaces.remote;

import com.ralverix.externInterfaces.impl.VideoRecordsUploader;

import java.util.List;

/**
 * Uploads grades to the same server, in the same way, as the video records.
 */
public class GradeRecordsUploader extends VideoRecordsUploader {

    public GradeRecordsUploader(List<Object> records) {
        super(records);
    }

    public GradeRecordsUploader(List<Object> records, String url) {
        super(records, url);
    }
}
