/*
 * Handler for the result screen's delayed message 2, which the ResultViewState constructor posts
 * in Pro builds. It records that the result was shown, and then either starts a new run or waits
 * for the user.
 */
package com.ralverix.uistatesImpl;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralverix.externInterfaces.impl.AppSettings;

class ReplayHandler extends Handler {
    final ResultViewState owner;

    ReplayHandler(ResultViewState resultViewState) {
        this.owner = resultViewState;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                AppSettings.getInstance().onResultShown();
                // performClick goes through ReplayClickListener, so auto-run follows the same path
                // as a user tap on the replay button.
                if (AppSettings.getInstance().isAutoRunEnabled()) {
                    owner.replayButton.performClick();
                } else {
                    // Without auto-run, the replay button is shown as "play again" and the
                    // resolution button is hidden, undoing the INVISIBLE state the constructor set
                    // in Pro builds.
                    AppSettings.getInstance().setRunState("5");
                    owner.replayButton.setVisibility(View.VISIBLE);
                    owner.replayButton.setText(owner.context.getString(R.string.string_play_again));
                    owner.limitedReplayButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        super.handleMessage(message);
    }
}
