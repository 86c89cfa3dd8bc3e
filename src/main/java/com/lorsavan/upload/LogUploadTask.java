package com.lorsavan.upload;

import android.content.Context;
import android.os.Build;

import com.norvedor.util.AppIdentifier;
import com.norvedor.util.HttpUploader;
import com.norvedor.util.zip.ZipUtil;

import java.io.File;
import java.util.Date;

import org.apache.commons.io.FileUtils;

/**
 * Zips the data directory into rootDir/revealer, uploads the archive, then deletes it, also when
 * the upload fails. Any exception is printed and ends the run.
 */
class LogUploadTask extends Thread {

    final Logger uploader;
    final Context context;

    LogUploadTask(Logger uploader, Context context) {
        super();
        this.uploader = uploader;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String fileName = "data-"
                    + uploader.dateFormat.format(new Date()) + "-" + Build.MODEL + "-" + AppIdentifier.getDeviceId(context) + ".zip";
            // Spaces from the model name or date format are stripped from the file name.
            fileName = fileName.replace(" ", "");
            ZipUtil.zip(uploader.rootDir + "/revealer/data/", uploader.rootDir + "/revealer/", fileName);
            try {
                new HttpUploader().upload("http://upload-server.example:9090/remoteqoe/global_center_new/WebApiVideoRecordsUpload/uploadLogs", uploader.rootDir + "/revealer/" + fileName);
            } finally {
                FileUtils.deleteQuietly(new File(uploader.rootDir + "/revealer/" + fileName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
