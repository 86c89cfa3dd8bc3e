package com.norvedor.videoplayers;

import android.support.v4.app.FragmentActivity;

import com.ralverix.externInterfaces.VideoPlayer;

public class VideoPlayerFactory {

    /**
     * A player name with "youtube" plays in the YouTube app, one with "vitamio" on Vitamio; any
     * other, or none, on Android's MediaPlayer.
     */
    public VideoPlayer create(String playerName, String playUrl, FragmentActivity activity) {
        String name = playerName == null ? "" : playerName.toLowerCase();
        if (name.contains("youtube")) {
            return new YouTubeVideoPlayer(playUrl, activity);
        } else if (name.contains("vitamio")) {
            return new VitamioVideoPlayer(playUrl, activity);
        }
        return new SystemVideoPlayer(playUrl, activity);
    }
}
