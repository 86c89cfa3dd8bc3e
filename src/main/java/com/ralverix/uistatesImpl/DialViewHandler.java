/*
 * Handler that sets the dial's connecting text for message 0 and ignores every other code, running
 * on the looper of the thread that constructed it.
 */
package com.ralverix.uistatesImpl;

import android.os.Handler;
import android.os.Message;

import com.taldevio.R;

class DialViewHandler extends Handler {
    final TestStateView owner;

    DialViewHandler(TestStateView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:

                owner.dialView.setCenterText(owner.context.getResources().getString(R.string.connecting));

                break;

        }
        super.handleMessage(msg);
    }
}
