/*
 * Plays one video on Vitamio's VideoView for BaseVideoPlayer. startPlayback registers this object
 * for prepare, info, completion and error events, adds the view to the holder and sets the path.
 * The callbacks report buffering, the video size and the end to the base class.
 */
package com.norvedor.videoplayers;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

/**
 * Plays on Vitamio's VideoView, added to the holder.
 */
class VitamioVideoPlayer extends BaseVideoPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private VideoView videoView;

    VitamioVideoPlayer(String playUrl, FragmentActivity activity) {
        super(playUrl, activity);
    }

    @Override
    void startPlayback(View holder) {
        videoView = new VideoView(activity);
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        ((ViewGroup) holder).addView(videoView);
        videoView.setVideoPath(playUrl);
        // loading starts the initial buffering and the test timer as soon as the path is set, and
        // onPrepared ends that buffering.
        loading();
    }

    @Override
    void release() {
        videoView.stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.start();
        // No size listener is registered here, so the size is read once, when the video is
        // prepared.
        videoSize(mp.getVideoWidth(), mp.getVideoHeight());
        buffering(false);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        info(what);
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onPlayerFinished();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        failed();
        return true;
    }
}
