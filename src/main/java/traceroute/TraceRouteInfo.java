package traceroute;

import java.io.Serializable;

/**
 * A traced route: the address traced, the hops on the way, and the ping figures (ms, percent, ms
 * since the epoch) that the callers add for it.
 */
public class TraceRouteInfo implements Serializable {
    /** The address traced, which the follow-up ping measures. */
    public String host;
    /** One line a hop: its number, the address that answered (* for none) and the round-trip ms. */
    String route = "";
    private long delay;
    private long delayMin;
    private long delayAvg;
    private long jitter;
    private long loss;
    private long startTime;
    private long endTime;
    private long pingDuration;

    /** The address traced, to trace again later. */
    public String getResult() {
        return host;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setDelayMin(long delayMin) {
        this.delayMin = delayMin;
    }

    public void setDelayAvg(long delayAvg) {
        this.delayAvg = delayAvg;
    }

    public void setJitter(long jitter) {
        this.jitter = jitter;
    }

    public void setLoss(long loss) {
        this.loss = loss;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPingDuration(long pingDuration) {
        this.pingDuration = pingDuration;
    }

    @Override
    public String toString() {
        return "TraceRouteInfo{host=" + host + ", delay=" + delay + ", min=" + delayMin + ", avg=" + delayAvg
                + ", jitter=" + jitter + ", loss=" + loss + ", start=" + startTime + ", end=" + endTime
                + ", duration=" + pingDuration + "}\n" + route;
    }
}
