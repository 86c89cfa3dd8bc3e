package io.vov.vitamio.widget;

import android.content.Context;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for the Vitamio player SDK's VideoView (served by no registry), a video renderer. This
 * one is plain: it takes the path and the listeners and plays nothing, so none of them is called.
 */
public class VideoView extends SurfaceView {

    public VideoView(Context context) {
        super(context);
    }

    public void setVideoPath(String path) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
    }

    public void start() {
    }

    public void stopPlayback() {
    }
}
