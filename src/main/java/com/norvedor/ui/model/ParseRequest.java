package com.norvedor.ui.model;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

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
    /** The URL whose video server was resolved: the video URL, or its first segment. */
    private String requestUrl;
    private String title;
    /** The open video server's status, when it is used. */
    private String openServerStatus;
    /** The case's place in its case list. */
    private int index;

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

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpenServerStatus() {
        return openServerStatus;
    }

    public void setOpenServerStatus(String openServerStatus) {
        this.openServerStatus = openServerStatus;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The host of the video URL, null while it has none. */
    public String getServerHost() {
        try {
            return new URL(videoUrl).getHost();
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
