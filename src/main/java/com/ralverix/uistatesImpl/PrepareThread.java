/*
 * Runs PreparePresenter's preparation off the main thread and then tells its stateUi to restart.
 * When the mode allows, it does the preparation steps in order, starts QoE monitoring if the
 * network is up and lifts the playback restrictions. It then pads the run to at least 2 s and
 * waits until MainActivity is on top.
 */
package com.ralverix.uistatesImpl;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.new_ui.MainActivity;
import com.taldevio.utils.playback.PlaybackRestrictions;
import com.norvedor.util.NetworkUtils;
import com.norvedor.util.QoeMonitor;

import java.util.List;

class PrepareThread extends Thread{
    final PreparePresenter owner;
    PrepareThread(PreparePresenter owner,String thread) {
        super(thread);
        this.owner = owner;
    }
    @Override
    public void run() {
        // Prepare the stuff required for the test.
        if (!AppConfig.isKqiMeter && !AppConfig.isProbe
            || (!AppSettings.getInstance().getRunMode().equals("IBS") && !AppSettings.getInstance().getRunMode().equals("PROBE"))) {
        long startTime = System.currentTimeMillis();
        Log.i(PreparePresenter.TAG, "PreparePresenter - startPrep 开始Prepare 线程");
        PlaybackRestrictions.applyRestrictions(owner.context);
        //安装traceroute程序
        owner.ensureTraceRoute();
        owner.copyAssetToSdcard("youku_sample.txt");
        owner.copyAssetToSdcard("youtube_sample.txt");
        owner.runPreparation();

        if(NetworkUtils.isNetworkAvailable(owner.context)) {
            QoeMonitor.getInstance().startMonitoring();
        }

        if (PlaybackRestrictions.isRestricted(owner.context)) {
            PlaybackRestrictions.clearRestrictions(owner.context);
        }

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // Pads short runs: 500 ms of work sleeps a further 1500 ms, so preparation lasts at least
        // 2 s.
        if (duration < 2000) {
            try {
                Thread.sleep(2000 - duration);
                } catch (InterruptedException e) {
                e.printStackTrace();
                }
            }
        // getRunningTasks(1) gives only the top task; the loop below polls it once a second, and a
        // null top activity ends the wait.
        ActivityManager am = (ActivityManager) owner.context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ComponentName cn = null;
        if(runningTaskInfos.get(0) != null) {
            cn = runningTaskInfos.get(0).topActivity;
        }
        // 等待主界面回到前台
        while(cn!=null&&cn.getShortClassName() != null && !cn.getClassName().equals(MainActivity.class.getName())) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            List<ActivityManager.RunningTaskInfo> runningTaskInfos1 = am.getRunningTasks(1);
            if(runningTaskInfos1.get(0) != null) {
                cn = runningTaskInfos1.get(0).topActivity;
            }
        }
        }
        // Outside the if block, so restart also happens when preparation was skipped.
        owner.stateUi.restart();
    }
}
