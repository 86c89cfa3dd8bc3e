/*
 * When started, runs ChartHelper's generate for the share detail activity on this thread, with
 * argument 3.
 */
package com.taldevio.new_ui;

import com.lorsavan.chart.impl.ChartHelper;

class ShareChartThread extends Thread {
    final ShareDetailActivity activity;

    ShareChartThread(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChartHelper.getInstance().generate(activity, 3);
    }
}
