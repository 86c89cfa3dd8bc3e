/*
 * Handles the last step of a video test on the looper of the thread that built VideoPlayPresenter.
 * For message 1 it takes the VideoInfo posted by startPingAfterPlay, adds and shows quality
 * figures in advanced mode, shows a success or failure toast with the test count, optionally
 * reports to the session client, then sends the result and tells the listener the test has ended.
 * Other codes only reach the base Handler.
 */
package com.ralverix.uistatesImpl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ralverix.externInterfaces.chiba.ChibaClient;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.norvedor.entity.VideoInfo;

class VideoResultHandler extends Handler {
    final VideoPlayPresenter presenter;

    VideoResultHandler(VideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                VideoInfo videoInfo = (VideoInfo) msg.obj;

                //add VMOS info for display
                if (TestSettingPrefsActivity.isAdvancedTest()) {
                    // addVMOSInfo's return value replaces videoInfo, so the metrics, the success
                    // check and the sent result all use the enriched object.
                    videoInfo = videoInfo.addVMOSInfo(presenter.context);
                    presenter.updateVideoMetrics(videoInfo);
                }
                // A VMOS of at least 1.0 counts as success, so 0.8 shows Test Fail. The count
                // shown is the stored completed count plus one: with 4 stored, the toast reads 5.
                if (videoInfo.getVMOS() >= 1.0) {
                    Toast.makeText(presenter.context, "Already Completed Tests:" + (AppSettings.getInstance().getCompletedTestCount() + 1) + ": Test Success", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(presenter.context, "Already Completed Tests:" + (AppSettings.getInstance().getCompletedTestCount() + 1) + ": Test Fail", Toast.LENGTH_LONG).show();
                }
                // Reports only when that setting is on and the client says it is ready; otherwise
                // nothing is added or uploaded.
                if (TestSettingPrefsActivity.isChibaReportEnabled() && ChibaClient.getInstance().isReady()) {
                    ChibaClient.getInstance().addResult(videoInfo);
                    ChibaClient.getInstance().upload();
                }
                // Only results named local are renamed, and only while the video server setting is
                // open; the new name is the one sendResult sends.
                if (videoInfo.getWebsiteName() != null && videoInfo.getWebsiteName().equals("local") && TestSettingPrefsActivity.isVideoServerOpen()) {
                            //try to use openserver data
                    videoInfo.setWebsiteName("OpenServer");
                }
                // The send is queued on the executor before onTestEnd, so moving to the next state
                // does not wait for the upload.
                presenter.sendResult(videoInfo);
                if (presenter.callback != null) {
                    presenter.callback.onTestEnd();
                } else {
                    Log.i(presenter.TAG, "videoPlayerCallback is null, cannot go to next state");
                }
                break;

        }
        super.handleMessage(msg);
    }
}
