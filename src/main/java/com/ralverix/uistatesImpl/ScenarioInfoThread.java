/*
 * Named worker thread, started by VideoTestRunner when AppConfig.isSmallCell is set. It fetches
 * small-cell information with SmallCellInfoFetcher and passes it to the runner's callback.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;

import com.ralverix.externInterfaces.impl.SmallCellInfoFetcher;

class ScenarioInfoThread extends Thread {
    final VideoTestRunner owner;
    final Context context;

    ScenarioInfoThread(VideoTestRunner owner, String s, Context context) {
        super(s);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        // setCallbackData is called on this worker thread, not on the main thread.
        owner.callback.setCallbackData(new SmallCellInfoFetcher().fetch(context));
    }
}
