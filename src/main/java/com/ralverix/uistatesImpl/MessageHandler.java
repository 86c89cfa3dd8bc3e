/*
 * Applies PingUiState's progress and result changes to its views on the handler's looper, keyed by
 * message code, so the timer and ping callbacks post codes instead of touching views.
 */
package com.ralverix.uistatesImpl;

import android.os.Handler;
import android.os.Message;

import com.taldevio.ui.event.UiEvent;
import com.norvedor.util.DnsAndPingInfo;

class MessageHandler extends Handler {
  final PingUiState owner;

MessageHandler(PingUiState owner) {
    this.owner = owner;
}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0 forces the dial to 100 once a ping result has arrived.
            case 0:
                owner.progress = 100;
                owner.dialView.updateProgress(owner.context.getResources().getString(R.string.netActivities),owner.host,owner.progress);
                break;
            case 1:
                owner.dialView.updateProgress(owner.context.getResources().getString(R.string.netActivities),owner.host,owner.progress);
                break;
            case 2:
                // onPingSuccess stores pingResult before posting code 2, so this reads the current
                // result; a delay that is not an integer makes parseInt throw here.
                DnsAndPingInfo dnsAndPingInfo = (DnsAndPingInfo) owner.pingResult;
                if(dnsAndPingInfo!=null){
                    owner.dialHelper.setProgress(Integer.parseInt(dnsAndPingInfo.delay));
                }else {
                    owner.dialHelper.setProgress(-1);
                }
                break;
            case 3:
                owner.dialView.updateProgress(owner.context.getResources().getString(R.string.netActivities),owner.host,0.0F);
                break;
            case 4:
                // Saves the state, then dispatches request code 2; PingUiState.handleResult sends
                // any code but 5 to VideoPlayerState.
                owner.stateMachine.saveState(owner);
                owner.stateMachine.dispatchEvent(new UiEvent(2), owner);
                break;
                default:
                break;
            }
            super.handleMessage(msg);
    }
}
