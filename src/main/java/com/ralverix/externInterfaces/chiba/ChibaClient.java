package com.ralverix.externInterfaces.chiba;

import com.norvedor.entity.VideoInfo;
import com.norvedor.service.upload.listener.UploadResultListener;
import com.norvedor.util.TaskExecutor;
import com.ralverix.externInterfaces.impl.VideoRecordsUploader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Chiba report of a test session: where it runs (the city), the resolution last played and the
 * results gathered, sent as one record to the upload server.
 */
public class ChibaClient {
    private static final ChibaClient instance = new ChibaClient();
    private final Session session = new Session();

    public static ChibaClient getInstance() {
        return instance;
    }

    public Session getSession() {
        return session;
    }

    /** A report needs to know where it was made. */
    public boolean isReady() {
        return session.city != null;
    }

    public void addResult(VideoInfo info) {
        synchronized (session) {
            session.results.add(info);
        }
    }

    /** Sends the session on a worker thread; the results sent leave it once the server has them. */
    public void upload() {
        final List<VideoInfo> sent;
        synchronized (session) {
            sent = new ArrayList<VideoInfo>(session.results);
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new VideoRecordsUploader(Collections.<Object>singletonList(session)).upload(new UploadResultListener() {
                    @Override
                    public void onClientResult(int code, Throwable error, Object reply) {
                        if (code == VideoRecordsUploader.SUCCESS) {
                            synchronized (session) {
                                session.results.removeAll(sent);
                            }
                        }
                    }
                });
            }
        });
    }

    public static class Session {
        private String city;
        private int resolution;
        private final List<VideoInfo> results = new ArrayList<VideoInfo>();

        public void setCity(String city) {
            this.city = city;
        }

        public void setResolution(int resolution) {
            this.resolution = resolution;
        }
    }
}
