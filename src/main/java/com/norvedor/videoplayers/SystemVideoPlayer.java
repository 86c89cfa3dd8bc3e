/*
 * Plays one video on Android's MediaPlayer for BaseVideoPlayer. startPlayback registers this
 * object as every listener, adds a SurfaceView to the holder and prepares asynchronously. The
 * callbacks then report start, buffering, size, completion and errors to the base class, which
 * measures the run and finishes it.
 */
package com.norvedor.videoplayers;

import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Plays on Android's MediaPlayer, shown in a SurfaceView added to the holder.
 */
class SystemVideoPlayer extends BaseVideoPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    private MediaPlayer mediaPlayer;

    SystemVideoPlayer(String playUrl, FragmentActivity activity) {
        super(playUrl, activity);
    }

    @Override
    void startPlayback(View holder) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        SurfaceView surface = new SurfaceView(activity);
        surface.getHolder().addCallback(this);
        ((ViewGroup) holder).addView(surface);
        try {
            mediaPlayer.setDataSource(playUrl);
            // prepareAsync returns at once and onPrepared starts playback later, so loading marks
            // the start of the initial buffering right after the request.
            mediaPlayer.prepareAsync();
            loading();
        } catch (IOException e) {
            // A data source that cannot be set ends the run with state 4 through failed.
            failed();
        }
    }

    @Override
    void release() {
        mediaPlayer.release();
        // Cleared so that a later surfaceCreated does not set a display on a released player.
        mediaPlayer = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // Ends the initial buffering that loading started.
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
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
