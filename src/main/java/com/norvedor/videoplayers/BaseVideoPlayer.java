package com.norvedor.videoplayers;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norvedor.buffer.initial.BufferController;
import com.norvedor.buffer.initial.InitialBufferController;
import com.norvedor.core.player.PlayerCompletionListener;
import com.norvedor.core.stats.StatsReporter;
import com.norvedor.entity.VideoInfo;
import com.norvedor.ui.model.ParseRequest;
import com.ralverix.externInterfaces.ExternalEventSink;
import com.ralverix.externInterfaces.StatsCallback;
import com.ralverix.externInterfaces.VideoPlayer;
import com.ralverix.uistatesImpl.ytplayer.TimingTracker;
import com.taldevio.AppConfig;
import com.taldevio.new_ui.TestSettingPrefsActivity;

/**
 * What every player does around its playback: it measures into one VideoInfo (the initial buffer
 * by InitialBufferController, stalls and play time by StatsReporter), reports buffering to the
 * progress listener, ends after the test time, and hands the VideoInfo to the result listener once
 * finished. Subclasses start and release the playback and report its callbacks here; all run on
 * the main thread.
 */
abstract class BaseVideoPlayer implements VideoPlayer, PlayerCompletionListener {
    final String playUrl;
    final FragmentActivity activity;
    final VideoInfo videoInfo = new VideoInfo();
    final StatsReporter statsReporter;
    final TimingTracker timingTracker;
    private final BufferController bufferController = new InitialBufferController();
    ExternalEventSink progressListener;
    StatsCallback resultListener;
    private boolean finished = false;
    private int endState = 3;

    BaseVideoPlayer(String playUrl, FragmentActivity activity) {
        this.playUrl = playUrl;
        this.activity = activity;
        statsReporter = new StatsReporter(activity);
        statsReporter.setVideoInfo(videoInfo);
        int seconds = TestSettingPrefsActivity.isManualStopEnabled() && !AppConfig.isProbe
                ? TestSettingPrefsActivity.getManualStopTestDuration() : TestSettingPrefsActivity.getTestDuration();
        timingTracker = new TimingTracker(this, seconds * 1000L);
    }

    abstract void startPlayback(View holder);

    abstract void release();

    @Override
    public void setProgressListener(ExternalEventSink progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void setResultListener(StatsCallback resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * The website is the profile's source type (youku, youtube, migu ...). The bitrate (kbps) comes
     * from the parsed size and duration when both are known; an m3u8
     * playlist counts as an HLS test, anything else as progressive download (HPD).
     */
    @Override
    public void play(View holder, ParseRequest profile) {
        videoInfo.setWebsiteName(profile.getSourceType());
        videoInfo.setTestType(playUrl.contains(".m3u8") ? "HLS" : "HPD");
        try {
            videoInfo.setVideoSize(Long.parseLong(profile.getFileSize()));
        } catch (NumberFormatException e) {
            // unknown size: the buffer thresholds take their default
        }
        videoInfo.setDuration(profile.getDuration());
        if (videoInfo.getVideoSize() > 0 && videoInfo.getDuration() > 0) {
            videoInfo.setBitrate(videoInfo.getVideoSize() * 8.0 / videoInfo.getDuration());
        }
        videoInfo.setStartCreateTime(System.currentTimeMillis());
        bufferController.setVideoInfo(videoInfo);
        bufferController.setEventSink(progressListener);
        bufferController.start();
        startPlayback(holder);
    }

    /**
     * The play request is out: the video counts as loaded and its initial buffering starts.
     */
    void loading() {
        statsReporter.onVideoLoaded();
        buffering(true);
        timingTracker.setStartTime(videoInfo.getStartCreateTime());
    }

    void buffering(boolean start) {
        statsReporter.onInfo(start ? StatsReporter.BUFFERING_START : StatsReporter.BUFFERING_END, 0);
        if (progressListener != null) {
            progressListener.onEvent(start ? 1 : 2, videoInfo);
        }
    }

    /**
     * A player's info code; Android's and Vitamio's share 701 and 702 for buffering.
     */
    void info(int what) {
        if (what == StatsReporter.BUFFERING_START || what == StatsReporter.BUFFERING_END) {
            buffering(what == StatsReporter.BUFFERING_START);
        }
    }

    void videoSize(int width, int height) {
        videoInfo.setWidth(width);
        videoInfo.setHeight(height);
    }

    void failed() {
        endState = 4;
        onPlayerFinished();
    }

    @Override
    public void onPlayerFinished() {
        if (!finished) {
            finished = true;
            timingTracker.cancel();
            bufferController.stop();
            statsReporter.onVideoEnded();
            release();
            if (resultListener != null) {
                resultListener.onStats(endState, videoInfo);
            }
        }
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void stop() {
        onPlayerFinished();
    }
}
