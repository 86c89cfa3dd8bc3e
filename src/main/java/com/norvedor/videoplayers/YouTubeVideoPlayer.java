package com.norvedor.videoplayers;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.ralverix.uistatesImpl.ytplayer.YtPlayerStateListener;

/**
 * Plays in the YouTube app through its player API, in a player fragment that replaces the holder's
 * content (the holder needs an id). The play URL is a watch URL with a "v" parameter, or the video
 * id itself. YtPlayerStateListener starts the measurement once the video has loaded.
 */
class YouTubeVideoPlayer extends BaseVideoPlayer implements YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlaybackEventListener {
    static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    private YouTubePlayer player;
    private boolean started = false;

    YouTubeVideoPlayer(String playUrl, FragmentActivity activity) {
        super(playUrl, activity);
    }

    @Override
    void startPlayback(View holder) {
        YouTubePlayerSupportFragment fragment = YouTubePlayerSupportFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(holder.getId(), fragment).commit();
        fragment.initialize(DEVELOPER_KEY, this);
    }

    @Override
    void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        player.setPlayerStateChangeListener(new YtPlayerStateListener(activity, player, videoInfo, progressListener,
                resultListener, statsReporter, timingTracker, this));
        player.setPlaybackEventListener(this);
        String videoId = Uri.parse(playUrl).getQueryParameter("v");
        player.loadVideo(videoId != null ? videoId : playUrl);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        failed();
    }

    /**
     * The first playing ends the initial buffering; later buffering is stalls.
     */
    @Override
    public void onPlaying() {
        if (!started) {
            started = true;
            buffering(false);
        }
    }

    @Override
    public void onBuffering(boolean isBuffering) {
        if (started) {
            buffering(isBuffering);
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onSeekTo(int newPositionMillis) {
    }
}
