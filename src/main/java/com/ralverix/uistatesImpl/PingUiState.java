/*
 * Shows the connecting screen while a ping and trace route run, then hands off to the next UI
 * state. The constructor builds the view and the dial, starts a PingPresenter with this object as
 * its callback, and starts a ProgressTimer. Callbacks and the timer only post message codes to
 * MessageHandler, which updates the views and dispatches the next event. A retry leads to the dial
 * state, while a result leads to video playback after a short delay.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.taldevio.AppConfig;
import com.taldevio.ui.event.UiEvent;
import com.norvedor.util.DnsAndPingInfo;

import java.io.Serializable;

import traceroute.TraceRouteInfo;
import view.DecorHelper;
import view.DialView;

public class PingUiState implements StateNode, PingCallback {

    private static final String TAG = PingUiState.class.getName();

    Context context;

    ParseContext stateMachine;

    private Serializable traceRouteResult;
    private LinearLayout rootLayout;
    DialView dialView;
    /**
     * Dial progress in percent: ProgressTimer adds two per tick up to at most 96 and once more to
     * 98 at the end, and message code 0 sets it to 100.
     */
    int progress;
    /**
     * Starts empty, and the constructor also turns a null server host into an empty string, so the
     * dial label is never given null.
     */
    String host = "";
    public DecorHelper dialHelper = null;

    /**
     * Latest DNS and ping result; MessageHandler casts it to DnsAndPingInfo for code 2, and
     * getSavedState returns it.
     */
    Serializable pingResult;

    /**
     * MessageHandler calls the no-argument Handler constructor, so it binds to the looper of the
     * thread that builds this state.
     */
    Handler handler = new MessageHandler(this);
    private Serializable savedState;

    public PingUiState(ParseContext stateMachine) {
        context = stateMachine.getHost().getActivity();

        // inflateView returns the container rather than the inflated layout, so the lookups below
        // search the whole container.
        rootLayout = (LinearLayout) inflateView(stateMachine);
         // isCucc wins over isPro. The isOperator, isProbe and isKqiMeter blocks run
         // afterwards and overwrite the text, so the last matching flag sets the label.
         if (AppConfig.isPro && !AppConfig.isCucc) {
              try {
                  TextView productText = (TextView) rootLayout.findViewById(R.id.product_text);
                  productText.setText("SpeedVideo Pro");
              } catch (Exception e) {
              }
          } else if(AppConfig.isCucc){
              try {
                  TextView productText = (TextView) rootLayout.findViewById(R.id.product_text);
                  productText.setText("SpeedVideo CUCC");
              } catch (Exception e) {
              }
          }
        if(AppConfig.isOperator){
            try {
                TextView productText = (TextView) rootLayout.findViewById(R.id.product_text);
                // addressInfo is filled in asynchronously by the location lookup; until it
                // arrives, the generic operator label is used.
                if (PreparePresenter.addressInfo != null && PreparePresenter.addressInfo.city != null) {
                    // Cut at the first 市, then at 省: "甲省乙市" gives "甲". A city of just "市"
                    // splits to an empty array, which throws and is swallowed, leaving the text
                    // unchanged.
                    String str=PreparePresenter.addressInfo.city.split("市"    )[0];
                    if(str!=null&&str.contains("省")){
                        str=str.split("省")[0];
                    }
                    productText.setText("SpeedVideo " + str );
                } else {
                    productText.setText("SpeedVideo Operator");
                }
            } catch (Exception e) {
            }
        }
          if(AppConfig.isProbe){
              try {
                  TextView productText = (TextView) rootLayout.findViewById(R.id.product_text);
                  productText.setText("SpeedVideo for Probe");
              } catch (Exception e) {
              }
          }
          if(AppConfig.isKqiMeter){
              try {
                  TextView productText = (TextView) rootLayout.findViewById(R.id.product_text);
                  productText.setText("SpeedVideo for KQIMeter");
              } catch (Exception e) {
              }
          }

        // Assigned only after the product text is set; inflateView takes the state machine as a
        // parameter, so nothing before this line needs the field.
        this.stateMachine = stateMachine;
        dialView = (DialView) rootLayout.findViewById(R.id.dialview);
        dialHelper=new DecorHelper(stateMachine.getHost().getActivity().getWindow().peekDecorView());
        // showDial only decides whether the dial is attached to the decor view; the helper is
        // attached and shown either way.
        if(AppConfig.showDial) {
            dialView.attachDecorView(stateMachine.getHost().getActivity().getWindow().peekDecorView(), 2);
        }
        dialHelper.attachDialView(dialView);
        dialHelper.show();
        // This object is passed as the callback, so results come back through onPingSuccess or
        // onRetry.
        PingPresenter pinger=new PingPresenter(stateMachine,this);
        host = pinger.getServerHost();
        if(host == null) {
            host = "";
        }
        // Code 3 resets the dial to zero with the host label through the same handler that makes
        // all later updates.
        handler.sendEmptyMessage(3);
        pinger.startPing();
        // With an 8000 ms span and an 80 ms interval the timer ticks about 100 times, but progress
        // stops rising after 48 ticks, at 96.
        progress = 0;
        ProgressTimer timer = new ProgressTimer(this, 8000L, 80L);
        timer.start();
    }

    /**
     * Replaces the contents of layoutFragment with the connecting layout at full size and hides
     * the run-next button.
     */
    public View inflateView(ParseContext stateMachine) {

      LinearLayout panelContainer=(LinearLayout) stateMachine.getHost().getRootView().findViewById(R.id.layoutFragment);
      LayoutInflater layoutInflater=(LayoutInflater) panelContainer.getContext().
              getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.connecting_fragment,null);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        panelContainer.removeAllViews();
        panelContainer.addView(view,layoutParams);
        ImageButton ibRunServer=(ImageButton)stateMachine.getHost().getActivity().findViewById(R.id.run_next_based_country_or_manually_ib);
        ibRunServer.setVisibility(View.INVISIBLE);
        return panelContainer;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onPingSuccess(TraceRouteInfo info) {
        traceRouteResult = info;
    }

    @Override
    public void handleResult(ParseContext stateMachine, UiEvent event) {
        Log.i(TAG, "PingState handle, request Code = " + event.requestCode);
        // Request code 5, sent by onRetry, leads to the dial state; any other code, including 2
        // from message code 4, leads to video playback.
        if (event != null && event.requestCode == 5) {
            stateMachine.setState(new DialUiState(stateMachine));
        } else {
            stateMachine.setState(new VideoPlayerState(stateMachine));
        }
    }

    @Override
    public void onPingSuccess(DnsAndPingInfo dnsAndPingInfo) {
        Log.i(TAG, "callOnPingSuccess dnsAndPingInfo：" + dnsAndPingInfo);
        // Order matters: code 0 draws 100, pingResult is stored before code 2 so the handler reads
        // this result, and code 4 follows 500 ms later to leave the state.
        handler.sendEmptyMessage(0);
        pingResult = dnsAndPingInfo;
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessageDelayed(4, 500L);
    }

    @Override
    public Serializable getSavedState() {
        // Null until onPingSuccess stores a result.
        return pingResult;
    }

    @Override
    public Serializable getState() {
        return savedState;
    }

    @Override
    public void onRetry() {
        // Unlike a successful result, this runs at once on the calling thread rather than through
        // the handler.
        stateMachine.saveState(this);
        stateMachine.dispatchEvent(new UiEvent(5), this);
    }

    public Serializable getTraceRouteResult() {
        return traceRouteResult;
    }

}
