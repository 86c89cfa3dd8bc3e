/*
 * Collects cumulative received-byte samples on a 10 ms timer and answers the timer task's
 * questions about them. start creates a thread-safe sample list and schedules a
 * TrafficSamplingTask, which appends a point each tick and, through hasEnoughSamples, compares the
 * bytes received since the first sample with each kilobyte threshold. When a threshold is crossed,
 * computeBufferEnd turns the list into elapsed time and bytes up to the crossing, and
 * computeBufferEndEstimate gives a speed measured from a model-predicted start. The controller
 * sets the thresholds and listener before start, the task writes the reached flags, and stop
 * cancels the timer.
 */
package com.norvedor.buffer.initial;

import android.util.Log;

import com.lorsavan.adapter.kqimeter.SpeedInfo;
import com.norvedor.analysis.BufferEstimateParams;
import com.norvedor.analysis.BufferEstimator;
import com.norvedor.entity.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrafficSampler {
    private static final String logTag = TrafficSampler.class.getName();
    /**
     * CSV log with one row per tick (speed, gap, interval start time, bytes); parseSamples reads
     * this format back.
     */
    private StringBuffer report = new StringBuffer();
    /**
     * Package-private so the task can append to it and read it directly; start replaces it with a
     * new list.
     */
    List<TrafficPoint> samples;
    boolean stopped = false;
    boolean userDefined = false;
    boolean thresholdReached = false;
    boolean userThresholdReached = false;
    boolean ottThresholdReached = false;
    boolean migThresholdReached = false;
    VideoInfo videoInfo;
    BufferThresholdListener listener;
    private Timer timer;
    private TimerTask samplingTask;
    /**
     * Thresholds are in KB and compared as × 1024 bytes; they stay 512 until the controller sets
     * them.
     */
    int thresholdBytes = 512;
    int userThresholdBytes = 512;
    int ottThresholdBytes = 512;

    int migThresholdBytes = 512;

    /**
     * Reused for every PROBE speed report.
     */
    SpeedInfo speedInfo = new SpeedInfo();

    public TrafficSampler() {
        report.append("cycleSpeed,cycleDelay,startPoint,cycleTraffic" + "\n");
    }

    /**
     * @param bufferBytes buffer bytes
     * @param array       TrafficPoint list
     */
    public static int findEndIndex(int bufferBytes, List<TrafficPoint> array) {
        // Defaults to the newest sample, which is returned when fewer than 3 samples exist or
        // bufferBytes is not positive.
        int endIndex = array.size() - 1;
        if (array.size() >= 3 && bufferBytes > 0) {
            // Scans back for the newest sample still under the threshold; the sample after it is
            // the first at or over the threshold. Sample 0 has a difference of 0, so the loop
            // always breaks. For example, offsets 0, 307200, 614400 and 921600 bytes with 500 KB
            // (512000 bytes) stop at i = 1, giving 2.
            for (int i = array.size() - 1; i >= 0; i -= 1) {
                if (array.get(i).rxBytes - array.get(0).rxBytes < bufferBytes * 1024) {
                    endIndex = i + 1;
                    break;
                }
            }
            // If even the newest sample is under the threshold, i + 1 points past the end and is
            // clamped back to the last index.
            if (endIndex >= array.size() - 1) {
                endIndex = array.size() - 1;
            }
            return endIndex;
        } else {
            return endIndex;
        }
    }


    /**
     * Speed in kbps from the first sample at or after startPoint (the newest sample is never a
     * start) to endIndex: 8 × bytes × 1000 / (ms × 1000) reduces to bytes × 8 / ms, so 100,000
     * bytes over 400 ms gives 2000. Returns 0 when no sample qualifies or either difference is 0.
     */
    private int calcSpeedBetween(long startPoint, int endIndex) {
        int speed = 0;
        for (int i = 0; i < this.samples.size() - 1; i += 1) {
            if (samples.get(i).timeMillis < startPoint) {
                continue;
            }
            long backBytes = samples.get(endIndex).rxBytes - samples.get(i).rxBytes;
            long backTime = samples.get(endIndex).timeMillis - samples.get(i).timeMillis;
            if (backTime != 0 && backBytes != 0) {
                speed = (int) (8L * backBytes * 1000 / (backTime * 1000));
            } else {
                speed = 0;
            }
            break;
        }
        return speed;
    }

    /**
     * Rebuilds cumulative points from report text: it skips the header, takes column 2 (the
     * interval's start time) as timeMillis and adds column 3's bytes to a running total. Null
     * input or text shorter than 100 characters returns null.
     */
    public static List<TrafficPoint> parseSamples(String reports) {
        List<TrafficPoint> fixedReports = null;
        if (reports != null && reports.length() >= 100) {
            fixedReports = new ArrayList<>();
            String[] lines = reports.split("\n");
            long rxBytes = 0;
            for (int i = 1; i < lines.length; i++) {
                TrafficPoint item = new TrafficPoint();
                String[] entries = lines[i].split(",");
                if (entries.length >= 3) {
                    item.timeMillis = Long.parseLong(entries[2]);
                    rxBytes += Long.parseLong(entries[3]);
                    item.rxBytes = rxBytes;
                    fixedReports.add(item);
                }
            }
        }
        return fixedReports;
    }

    /**
     * Drops samples before the interval that contains trimStartCreateTime, so the list starts at
     * the last sample not after it; timestamps 100, 110, 120, 130 with 125 remove two samples and
     * start at 120. Nothing changes when the time falls between the first two samples, before the
     * first, or at or after the last. The shared list is changed in place, so later index lookups
     * see the trimmed list.
     */
    private void trimSamples(long trimStartCreateTime, List<TrafficPoint> array) {
        if (array != null && array.size() >= 3 &&
                (trimStartCreateTime >= array.get(1).timeMillis || trimStartCreateTime <= array.get(0).timeMillis)) {
            int trimIndex = 0;
            for (int i = 0; i < array.size() - 1; i += 1) {
                if (trimStartCreateTime >= array.get(i).timeMillis && trimStartCreateTime < array.get(i + 1).timeMillis) {
                    trimIndex = i;
                }
            }
            if (trimIndex > 0) {
                Log.i(logTag, "InitialBufferCalculatorTimer \u6b64\u65f6\u53d1\u751f\u4e86 trim trimStartCreateTime with index\uff1a " + trimIndex);
                for (int i = 0; i < trimIndex; i++) {
                    array.remove(0);
                }
            }
        }

    }


    /**
     * Adds one report row for the interval from the last stored sample to newPoint, so it must run
     * before newPoint is added; the first sample adds no row. Speed is bytes × 8 / ms, so 25,000
     * bytes in 10 ms gives 20,000, and it is 0 when no bytes arrived.
     */
    void appendSample(TrafficPoint newPoint) {
        if (samples.size() != 0) {
            TrafficPoint beforePoint = samples.get(samples.size() - 1);
            long beforeTs = beforePoint.timeMillis;
            long beforeRxBytes = beforePoint.rxBytes;
            long afterTs = newPoint.timeMillis;
            long afterRxBytes = newPoint.rxBytes;
            int cycleTraffic = (int) (afterRxBytes - beforeRxBytes);
            int cycleDelta = (int) (afterTs - beforeTs);
            int cycleSpeed = 0;
            if (cycleTraffic > 0 && cycleDelta != 0) {
                cycleSpeed = cycleTraffic * 8 / cycleDelta;
            }
            report.append("" + cycleSpeed + "," + cycleDelta + "," + beforeTs + "," + cycleTraffic + "\n");
        }
    }

    /**
     * Predicts a delay in ms before the real download starts, using fields the main threshold
     * callback has already stored on videoInfo. The initial speed is first-buffer bytes × 8 /
     * 4000, the 4-second buffer in kbps, so 1,000,000 bytes give 2000. Each use parses the RTT
     * string with Integer.parseInt, which throws on non-numeric text. Returns 0 if either
     * prediction is not positive; otherwise RTT × predicted type, plus the estimator's extra delay
     * for site type 0.
     */
    private int calcTrafficEstimate() {

        BufferEstimateParams params = new BufferEstimateParams();
        int trafficEstimate = 0;
        BufferEstimator estimator = new BufferEstimator();
        params.setInitSpeed(videoInfo.getFirstBufRxBytesFromCreate() * 8L / 4000L);
        params.setBufferSeconds(videoInfo.getInitialBufferSizeUserDefined());

        // Site type is 2 for "youtube", 0 for the two names in the next check, and 1 for
        // everything else, including a null name.
        if ("youtube".equals(videoInfo.getWebsiteName())) {
            params.setSiteType(2);
        } else if ("youku".equals(videoInfo.getWebsiteName()) || "migu".equals(videoInfo.getWebsiteName())) {
            params.setSiteType(0);
        } else {
            params.setSiteType(1);
        }

        if ("youtube".equals(videoInfo.getWebsiteName())) {
            params.setYoutubeFlag(1);
        } else {
            params.setYoutubeFlag(0);
        }

        // The same RTT value is passed for both RTT arguments.
        int predictedLandingSpeed = estimator.predictLandingSpeed(params, (int) videoInfo.getCreate_to_play_time(), Integer.parseInt(videoInfo.getPingNumBytesVideoServerAvgRTT()), Integer.parseInt(videoInfo.getPingNumBytesVideoServerAvgRTT()));

        if (predictedLandingSpeed > 0) {
            int predictedVideoType = estimator.predictVideoType(params, Integer.parseInt(videoInfo.getPingNumBytesVideoServerAvgRTT()), predictedLandingSpeed);

            if (predictedVideoType > 0) {
                if ("youku".equals(videoInfo.getWebsiteName()) || "migu".equals(videoInfo.getWebsiteName())) {
                    trafficEstimate = Integer.parseInt(videoInfo.getPingNumBytesVideoServerAvgRTT()) * predictedVideoType + estimator.getExtraDelay();
                } else {
                    trafficEstimate = Integer.parseInt(videoInfo.getPingNumBytesVideoServerAvgRTT()) * predictedVideoType;
                }
            }
        }
        return trafficEstimate;
    }

    /**
     * True only with at least 3 samples and strictly more than byteCondition × 1024 bytes since
     * the first; for example, 500 needs more than 512,000 bytes.
     */
    final boolean hasEnoughSamples(int byteCondition) {
        if (null == samples || samples.size() < 3) {
            return false;
        }
        long diff = samples.get(samples.size() - 1).rxBytes - samples.get(0).rxBytes;
        return diff > byteCondition * 1024;
    }

    /**
     * Returns elapsed ms and bytes from the first kept sample to the threshold-crossing sample, or
     * null when fewer than 3 samples exist. It asks the listener for the start time, so
     * setListener must be called first.
     */
    public TrafficPoint computeBufferEnd(int bufferBytes) {
        TrafficPoint anchor = null;
        if (this.samples != null && samples.size() >= 3) {
            long startTime = listener.getStartTime();
            Log.i(logTag, "startcreatetime = " + startTime);
            // Trims first so that both the elapsed time and the byte count are measured from the
            // sample at or just before creation.
            trimSamples(startTime, this.samples);
            int endIndex = findEndIndex(bufferBytes, samples);
            if (endIndex == 0) {
                endIndex = 1;
            }
            long calculatedEnd = samples.get(endIndex).timeMillis - this.samples.get(0).timeMillis;
            // a start time this large is an absolute timestamp, so measure from it instead
            if (startTime > Math.pow(10, 10)) {
                calculatedEnd = this.samples.get(endIndex).timeMillis - startTime;
            }
            long totalSize = this.samples.get(endIndex).rxBytes - this.samples.get(0).rxBytes;
            anchor = new TrafficPoint();
            anchor.timeMillis = calculatedEnd;
            anchor.rxBytes = totalSize;
            Log.i(logTag, "calcBufferEndTime here: " + anchor);
        } else {
            Log.i(logTag, "calcBufferEndTime current array is null cannot print results");
        }
        return anchor;
    }

    public void start() {
        // A fresh CopyOnWriteArrayList lets the timer thread add samples while listener callbacks
        // iterate the list; delay 0 and period 10 ms mean the first sample is taken at once.
        samples = new CopyOnWriteArrayList<>();
        timer = new Timer("InitialBufferCalculatorTimer timer");
        samplingTask = new TrafficSamplingTask(this);
        timer.schedule(samplingTask, 0, 10);
    }

    public void setListener(BufferThresholdListener listener) {
        this.listener = listener;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setSamples(List<TrafficPoint> samples) {
        this.samples = samples;
    }

    public void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }

    /**
     * Speed in kbps from the predicted download start to the threshold sample, or 0 when no
     * prediction is available or fewer than 3 samples exist. It must follow the main callback,
     * because calcTrafficEstimate reads what that callback stored.
     */
    public int computeBufferEndEstimate(int bufferBytes) {
        int predictEndTraffic = 0;
        if (this.samples != null && samples.size() >= 3) {
            int endIndex = findEndIndex(bufferBytes, samples);
            if (endIndex == 0) {
                endIndex = 1;
            }
            int trafficEstimate = calcTrafficEstimate();
            if (trafficEstimate == 0) {
                predictEndTraffic = 0;
            } else {
                long createTS = listener.getStartTime();
                // Start = creation time + estimate, plus another 2.5 × RTT for sites other than
                // "youtube"; for example, 1,000,000 + 300 + 2.5 × 40 = 1,000,400.
                long computeStartTS = createTS + trafficEstimate;
                if (!"youtube".equals(videoInfo.getWebsiteName())) {
                    computeStartTS = (long) (computeStartTS + 2.5 * Integer.parseInt(videoInfo.getPingNumBytesVideoServerAvgRTT()));
                }
                predictEndTraffic = calcSpeedBetween(computeStartTS, endIndex);
            }
        } else {
            Log.i(logTag, "calcBufferEndTime current array is null cannot print results");
        }
        return predictEndTraffic;
    }

    public void stop() {
        // Later checks in a running tick see this flag; cancelling the task and the timer stops
        // future ticks.
        this.stopped = true;
        if (samplingTask != null) {
            samplingTask.cancel();
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
    }

    public List<TrafficPoint> getSamples() {
        return samples;
    }

    public boolean setBufferThreshold(int bs) {
        this.thresholdBytes = bs;
        return true;
    }

    public String getReport() {
        return report.toString();
    }

    public boolean setMigThreshold(int bs) {
        this.migThresholdBytes = bs;
        return true;
    }

    public boolean setUserThreshold(int bs) {
        this.userThresholdBytes = bs;
        return true;
    }

    public void setOttThreshold(int bs) {
        this.ottThresholdBytes = bs;
    }
}
