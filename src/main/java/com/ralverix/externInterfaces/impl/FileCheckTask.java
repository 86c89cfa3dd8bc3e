package com.ralverix.externInterfaces.impl;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.lorsavan.upload.Logger;
import com.norvedor.entity.VideoInfo;

import java.io.IOException;

/**
 * Sniffs the played media for its encoding: reads its tracks with MediaExtractor on a worker
 * thread and writes the video track's codec (H.264, H.265, VP9, else the MIME subtype) into the
 * VideoInfo. It reads the media again, so it runs after playback; it is done whatever it found.
 */
public class FileCheckTask {
    private static final String TAG = FileCheckTask.class.getName();
    private final Context context;
    private volatile boolean done = false;

    public FileCheckTask(Context context) {
        this.context = context;
    }

    public void check(final String url, final VideoInfo videoInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(context, Uri.parse(url), null);
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                        if (mime != null && mime.startsWith("video/")) {
                            videoInfo.setVideoEncoding(encodingName(mime));
                            break;
                        }
                    }
                } catch (IOException e) {
                    Logger.getInstance().logError(TAG, "cannot read " + url, e);
                } finally {
                    extractor.release();
                    done = true;
                }
            }
        }, "FileCheckTask").start();
    }

    public boolean isDone() {
        return done;
    }

    static String encodingName(String mime) {
        switch (mime) {
            case MediaFormat.MIMETYPE_VIDEO_AVC:
                return "H.264";
            case MediaFormat.MIMETYPE_VIDEO_HEVC:
                return "H.265";
            case MediaFormat.MIMETYPE_VIDEO_VP9:
                return "VP9";
            default:
                return mime.substring(mime.indexOf('/') + 1);
        }
    }
}
