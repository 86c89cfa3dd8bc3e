package com.ralverix.externInterfaces;

import android.view.View;

import com.norvedor.ui.model.ParseRequest;

/**
 * Plays one video into a holder view and measures it. Progress events go to the progress listener,
 * and the measured VideoInfo goes to the result listener once the player has finished (the video
 * ended or failed, its test time ran out, or stop was called).
 */
public interface VideoPlayer {
    void setProgressListener(ExternalEventSink progressListener);

    void setResultListener(StatsCallback resultListener);

    void play(View holder, ParseRequest profile);

    boolean isFinished();

    void stop();
}
