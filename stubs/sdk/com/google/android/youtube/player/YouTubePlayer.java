/*
 * Declares only loading, release and two listeners; the library's YouTubePlayer also has playback
 * controls such as play, pause and seekToMillis.
 */
package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer (served by no registry); the player
 * itself is the YouTube app's renderer, see YouTubePlayerSupportFragment.
 */
public interface YouTubePlayer {
    void loadVideo(String videoId);

    void release();

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    enum ErrorReason {
        NETWORK_ERROR, NOT_PLAYABLE, UNEXPECTED_SERVICE_DISCONNECTION, UNKNOWN
    }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }
}
