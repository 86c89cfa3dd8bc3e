/*
 * Background job that VideoPlayPresenter.startVideoTest runs on its own thread while playback goes
 * on. Outside advanced mode it starts a ServerTraceTask, built with the ping label and aimed at
 * the saved trace-route result, and keeps it in the presenter's serverTask. In advanced mode it
 * records the profile's video server address on the presenter and pings it through a
 * PingTraceRouteCallback.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.impl.PingTask;
import com.ralverix.externInterfaces.impl.ServerTraceTask;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.norvedor.ui.model.ParseRequest;

class ServerPingTask implements Runnable {
    final VideoPlayPresenter presenter;

    final ParseRequest profile;

    ServerPingTask(VideoPlayPresenter presenter, ParseRequest profile) {
        this.presenter = presenter;
        this.profile = profile;
    }

    @Override
    public void run() {
        if (!TestSettingPrefsActivity.isAdvancedTest()) {

            // trace the route using the ping state's results
            presenter.serverTask = new ServerTraceTask(presenter.getPingLabel());
            presenter.serverTask.setTarget(presenter.getTraceRoute().getResult());
            presenter.serverTask.start();
        }
        else {
            //ping the video server
            presenter.serverAddress = profile.getVideoServerAddress();
            // A null or empty address starts no ping, and startPingAfterPlay then sees the same
            // empty serverAddress and stops waiting on the ping flags.
            if((presenter.serverAddress != null) && !(presenter.serverAddress.equals(""))) {
                PingTask pingTask = new PingTask();
                pingTask.start(new PingTraceRouteCallback(presenter), presenter.serverAddress, 512);
            }
        }
    }
}
