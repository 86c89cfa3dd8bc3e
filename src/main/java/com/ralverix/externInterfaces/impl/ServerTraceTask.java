/*
 * Runs a traceroute to the target on the shared TaskExecutor and writes its output, or the
 * failure, to the Logger prefixed with the label.
 */
package com.ralverix.externInterfaces.impl;

import com.lorsavan.upload.Logger;
import com.norvedor.util.TaskExecutor;

import java.io.IOException;

import traceroute.TraceRouteTask;

/**
 * Traces the route to a target in the background and logs it under the label.
 */
public class ServerTraceTask implements Runnable {
    static final String TAG = ServerTraceTask.class.getName();

    private final String label;
    private String target;

    public ServerTraceTask(String label) {
        this.label = label;
    }

    /**
     * Must be set before start, because run reads it later on the worker thread.
     */
    public void setTarget(String target) {
        this.target = target;
    }

    public void start() {
        TaskExecutor.getInstance().execute(this);
    }

    @Override
    public void run() {
        try {
            Logger.getInstance().log(TAG, label + ": " + new TraceRouteTask().execute(target));
        } catch (IOException e) {
            Logger.getInstance().logException(TAG, label + ": trace to " + target, e);
        }
    }
}
