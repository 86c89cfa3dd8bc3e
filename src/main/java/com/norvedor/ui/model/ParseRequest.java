package com.norvedor.ui.model;

import java.io.Serializable;

/**
 * One video to resolve: the source type, quality and page URL go in; the parser fills in the
 * playable URL, its format, size, duration and playlist download time.
 */
public class ParseRequest implements Serializable {

    private String sourceType;
    private String quality;
    private String url;
    private String videoUrl;
    private String format;
    private String fileSize;
    private int duration;
    private Integer downloadTime;
    private String firstSegmentUrl;
    /** The address of the video server that serves videoUrl. */
    private String serverAddress;
    /** The video server is a public (portal) one. */
    private boolean publicServer;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /** Milliseconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDownloadTime(Integer downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setFirstSegmentUrl(String firstSegmentUrl) {
        this.firstSegmentUrl = firstSegmentUrl;
    }

    public String getVideoServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setPublicServer(boolean publicServer) {
        this.publicServer = publicServer;
    }
}
