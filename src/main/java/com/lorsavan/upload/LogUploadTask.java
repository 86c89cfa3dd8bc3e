/*
 * Packages the data folder under the Logger's root directory on its own thread and sends it to a
 * fixed upload endpoint. The Logger supplies both the root directory and the date format used in
 * the archive name.
 */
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

    final Logger logger;
    final Context context;

    LogUploadTask(Logger logger, Context context) {
        super();
        this.logger = logger;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String fileName = "data-"
                    + logger.dateFormat.format(new Date()) + "-" + Build.MODEL + "-" + AppIdentifier.getDeviceId(context) + ".zip";
            // Spaces are removed from the joined name, so a model such as "AB 12" appears as
            // "AB12" in the archive path.
            fileName = fileName.replace(" ", "");
            // If zipping throws, neither the upload nor the deletion runs.
            ZipUtil.zip(logger.rootDir + "/revealer/data/", logger.rootDir + "/revealer/", fileName);
            try {
                new HttpUploader().upload("http://upload-server.example:9090/remoteqoe/global_center_new/WebApiVideoRecordsUpload/uploadLogs", logger.rootDir + "/revealer/" + fileName);
            } finally {
                FileUtils.deleteQuietly(new File(logger.rootDir + "/revealer/" + fileName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
