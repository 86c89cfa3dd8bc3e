/*
 * Sets the dial's center text when it receives message 1, which setupView sends on manual starts;
 * other messages are ignored.
 */
package com.ralverix.uistatesImpl;

import android.os.Handler;
import android.os.Message;

class StartStateHandler extends Handler {
    final StartState owner;

    StartStateHandler(StartState owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.dialView.setCenterText(owner.context.getResources().getString(R.string.dial_text1));
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
