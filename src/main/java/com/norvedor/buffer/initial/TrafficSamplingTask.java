/*
 * Runs every 10 ms on the sampler's timer and fires each threshold callback at most once. Each
 * tick checks, in order, the 2-second level, the 3-second level (isMigu only), the main 4-second
 * level and the user-defined level, setting the reached flag before calling the listener with
 * computeBufferEnd's result. In external PROBE mode some crossings also report a speed info and
 * event 4 through AppSettings. Once the main threshold and, where armed, the user-defined
 * threshold are reached, the sampler stops; otherwise a new sample is recorded after the checks,
 * so a crossing is seen on the next tick.
 */
package com.norvedor.buffer.initial;

import android.net.TrafficStats;

import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.norvedor.core.network.util.AppUidResolver;

import java.util.TimerTask;

class TrafficSamplingTask extends TimerTask {

    final TrafficSampler sampler;

    TrafficSamplingTask(TrafficSampler sampler) {
        this.sampler = sampler;
    }

    @Override
    public void run() {
        if (sampler.stopped) {
            return;
        }
        // The 2-second level is checked for every site.
        if (!sampler.stopped && !sampler.ottThresholdReached && sampler.hasEnoughSamples(sampler.ottThresholdBytes)) {
            sampler.ottThresholdReached = true;
            //send a message here
            sampler.listener.onReachBufferThreshold2Seconds(sampler.computeBufferEnd(sampler.ottThresholdBytes));
        }

        if (InitialBufferController.isMigu(sampler.videoInfo) && !sampler.stopped && !sampler.migThresholdReached && sampler.hasEnoughSamples(sampler.migThresholdBytes)) {
            sampler.migThresholdReached = true;
            //send a message here
            sampler.listener.onReachBufferThreshold3Seconds(sampler.computeBufferEnd(sampler.migThresholdBytes));
            // The report uses the timestamp of the sample that crossed the 3-second level.
            if(AppConfig.externalMode && AppSettings.getInstance().getRunMode().equals("PROBE")) {
                if(TestSettingPrefsActivity.isStartupEnabled()) {
                    sampler.speedInfo.setType(4);
                    int endIndex = TrafficSampler.findEndIndex(sampler.migThresholdBytes, sampler.samples);
                    sampler.speedInfo.setTime("" + sampler.samples.get(endIndex).timeMillis);
                    sampler.speedInfo.setValue("5");
                    AppSettings.getInstance().reportSpeedInfo(sampler.speedInfo);
                    AppSettings.getInstance().notifyEvent(4);
                }
            }
        }

        if (!sampler.stopped && !sampler.thresholdReached && sampler.hasEnoughSamples(sampler.thresholdBytes)) {
            sampler.thresholdReached = true;
            //send a message here
            sampler.listener.onReachBufferThreshold(sampler.computeBufferEnd(sampler.thresholdBytes));
            // The estimate must follow the callback above, which stores the values that
            // calcTrafficEstimate reads.
            sampler.videoInfo.setInitBufPeekThr(sampler.computeBufferEndEstimate(sampler.thresholdBytes));
            if (!sampler.userDefined) {
                // Without a user-defined buffer, the main estimate is copied into the user-defined
                // field as well.
                sampler.videoInfo.setInitBufPeekThrUserDefined(sampler.videoInfo.getInitBufPeekThr());
            }

            if (AppConfig.externalMode && AppSettings.getInstance().getRunMode().equals("PROBE")) {
                // For PROBE, the main level reports only when neither a user-defined buffer nor
                // the isMigu case applies.
                if(!InitialBufferController.shouldUseUserDefinedBuffer(sampler.videoInfo) && !InitialBufferController.isMigu(sampler.videoInfo)) {
                   sampler.speedInfo.setType(4);
                   int endIndex = TrafficSampler.findEndIndex(sampler.thresholdBytes, sampler.samples);
                   sampler.speedInfo.setTime("" + sampler.samples.get(endIndex).timeMillis);
                   sampler.speedInfo.setValue("5");
                   AppSettings.getInstance().reportSpeedInfo(sampler.speedInfo);
                   AppSettings.getInstance().notifyEvent(4);
                }
            }
        }
        // Mirrors the arming condition in InitialBufferController.start.
        if (!sampler.stopped && !sampler.userThresholdReached && (sampler.userDefined ||
                (InitialBufferController.isMigu(sampler.videoInfo) && !TestSettingPrefsActivity.isStartupEnabled())) && sampler.hasEnoughSamples(sampler.userThresholdBytes)) {
            sampler.userThresholdReached = true;
            //send a message here
            sampler.listener.onReachBufferThresholdUserDefined(sampler.computeBufferEnd(sampler.userThresholdBytes));
            sampler.videoInfo.setInitBufPeekThrUserDefined(sampler.computeBufferEndEstimate(sampler.userThresholdBytes));

            if(AppConfig.externalMode && AppSettings.getInstance().getRunMode().equals("PROBE")) {
                if(!TestSettingPrefsActivity.isStartupEnabled() || (InitialBufferController.isMigu(sampler.videoInfo) && TestSettingPrefsActivity.isStartupEnabled())) {
                  sampler.speedInfo.setType(4);
                  int endIndex = TrafficSampler.findEndIndex(sampler.userThresholdBytes, sampler.samples);
                  sampler.speedInfo.setTime("" + sampler.samples.get(endIndex).timeMillis);
                  sampler.speedInfo.setValue("5");
                  AppSettings.getInstance().reportSpeedInfo(sampler.speedInfo);
                  AppSettings.getInstance().notifyEvent(4);
                }
            }
        }

        // Stopping waits for the user threshold only when userDefined is set; the isMigu case is
        // covered because start sets userDefined true for it.
        if (sampler.thresholdReached && (!sampler.userDefined || sampler.userThresholdReached)  && !sampler.stopped) {
            sampler.stop();
        } else {
            TrafficPoint newPoint = new TrafficPoint();
            newPoint.timeMillis = System.currentTimeMillis();
            // AppConfig.useTotalRxBytes selects the device-wide counter; otherwise the counter for
            // the uid resolved from the site name is used.
            if (AppConfig.useTotalRxBytes) {
                newPoint.rxBytes = TrafficStats.getTotalRxBytes();
            } else {
                newPoint.rxBytes = TrafficStats.getUidRxBytes(AppUidResolver.getUid(sampler.videoInfo.getWebsiteName()));
            }
            // appendSample compares against the last stored sample, so it has to run before the
            // add.
            sampler.appendSample(newPoint);
            sampler.samples.add(newPoint);
        }
    }
}
