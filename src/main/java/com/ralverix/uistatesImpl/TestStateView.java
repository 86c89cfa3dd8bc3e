/*
 * Drives the URL-parsing step of a test. The constructor builds or reuses the screen layout,
 * labels it according to build flags, starts the dial and launches a VideoTestRunner with this
 * object as its callback. The three outcome methods each stop the dial, save this node into the
 * context's history and dispatch a request code, which handleResult maps to the next state. The
 * saved ProfileInfoHolder and the callback data are what VideoPlayPresenter later reads back from
 * that history.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.taldevio.AppConfig;
import com.taldevio.R;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.taldevio.ui.event.UiEvent;
import com.norvedor.entity.IPInfo;
import com.norvedor.ui.model.ParseRequest;

import java.io.Serializable;
import java.util.Iterator;

import view.DialView;

public class TestStateView implements StateNode, TestStateCallback {
    private static final String TAG = TestStateView.class.getName();


    private ParseContext stateContext;
    private Serializable callbackData;
    /**
     * getSavedState returns this field, and it is only ever assigned new holders, so readers of
     * the history never meet a null holder, although its fields can be null.
     */
    private Serializable profileHolder = new ProfileInfoHolder();
    DialView dialView;


    /**
     * Created during field initialisation, so it binds to the looper of the thread running the
     * constructor.
     */
    private Handler handler = new DialViewHandler(this);
    LinearLayout layout;
    Context context;

    public TestStateView(ParseContext stateContext) {
        context = stateContext.getHost().getActivity();
        layout = (LinearLayout) prepareLayout(stateContext);

        // These label checks run in order and all write the same app_name view, so a later
        // matching flag overrides an earlier one; for example, with isCucc and isProbe both set,
        // the probe label is the one that stays. The empty catch lets a layout without that view
        // go on unlabelled.
        if (AppConfig.isPro && !AppConfig.isCucc) {
            try {
                TextView appName = (TextView) layout.findViewById(R.id.app_name);
                appName.setText("SpeedVideo Pro");
            } catch (Exception exc) {
            }
        } else if (AppConfig.isCucc) {
            try {
                TextView appName = (TextView) layout.findViewById(R.id.app_name);
                appName.setText("SpeedVideo CUCC");
            } catch (Exception exc) {
            }
        }
        if (AppConfig.isOperator) {
            try {
                TextView appName = (TextView) layout.findViewById(R.id.app_name);
                if (PreparePresenter.addressInfo == null || PreparePresenter.addressInfo.city == null)
                    appName.setText("SpeedVideo Operator");
                else {
                    // Keeps the text before the first city-suffix character, then the text before
                    // the first province-suffix character, so only the bare place name is
                    // appended.
                    String substr = PreparePresenter.addressInfo.city.split("市")[0].split("省")[0];
                    appName.setText("SpeedVideo " + substr);
                }
            } catch (Exception exc) {
            }
        }
        if (AppConfig.isProbe) {
            try {
                TextView appName = (TextView) layout.findViewById(R.id.app_name);
                appName.setText("SpeedVideo for Probe");
            } catch (Exception exc) {
            }
        }
        if (AppConfig.isKqiMeter) {
            try {
                TextView appName = (TextView) layout.findViewById(R.id.app_name);
                appName.setText("SpeedVideo for KQIMeter");
            } catch (Exception exc) {
            }
        }
        dialView = (DialView) layout.findViewById(R.id.dialview);
        dialView.setOnClickListener(null);
        // Queued rather than applied at once, so the connecting text appears when the handler's
        // looper next processes the message.
        handler.sendEmptyMessage(0);

        // Assigned before the runner starts because the callback methods save and dispatch through
        // this field; a result arriving before the assignment would find it null.
        this.stateContext = stateContext;
        VideoTestRunner runner = new VideoTestRunner(this.stateContext, this);
        runner.start();

        if (AppConfig.soundEnabled) {
            dialView.playSound(stateContext.getHost().getActivity().getWindow().peekDecorView(),1);
        }
    }

    /**
     * Returns the fragment container itself, not the inflated child, so the constructor's
     * findViewById calls search whatever the container now holds.
     */
    public View prepareLayout(ParseContext stateContext) {
        LayoutInflater inflater;
        LinearLayout mainLayout = (LinearLayout) stateContext.getHost().getRootView().findViewById(R.id.layoutFragment);

        Iterator<StateNode> iterator = stateContext.getStates();
        StateNode preStateNode = null;

        // the last saved state decides whether the layout is rebuilt
        while (iterator.hasNext())
            preStateNode = iterator.next();

        // An empty history leaves preStateNode null, and null is not an instance of StartState, so
        // that case also clears the container and inflates custom_layout_layout.
        if (!(preStateNode instanceof StartState)) {
            inflater = (LayoutInflater) mainLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View childLayout = inflater.inflate(R.layout.custom_layout_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            mainLayout.removeAllViews();
            mainLayout.addView(childLayout, params);
        } else {
            ImageView logoView = (ImageView) mainLayout.findViewById(R.id.logo);
            logoView.setVisibility(View.VISIBLE);
            Button button = (Button) mainLayout.findViewById(R.id.start_btn);
            button.setVisibility(View.GONE);
        }
        return mainLayout;

    }

    @Override
    public void onEnter() {
    }

    @Override
    public void handleResult(ParseContext stateContext, UiEvent event) {
        Log.i(this.TAG, "UrlParseState handle, request Code = " + event.requestCode);

        // These codes come from this class's own outcome methods: 6 from onProbeComplete, 5 from
        // onUrlParseFailed and 2 from onUrlParseSuccess. Any other code leaves the state
        // unchanged.
        if (event.requestCode == 6) {
            stateContext.setState(new TestStartUiState(stateContext));


        } else if (event.requestCode == 5) {
            stateContext.setState(new DialUiState(stateContext));

        } else if (event.requestCode == 2) {
            // Code 2 goes straight to playback only in advanced mode; otherwise the ping step runs
            // first.
            if (TestSettingPrefsActivity.isAdvancedTest()) {
                stateContext.setState(new VideoPlayerState(stateContext));
            } else {
                stateContext.setState(new PingUiState(stateContext));
            }
        }
    }

    @Override
    public void onUrlParseSuccess(ParseRequest reqProfile, String url, IPInfo ipInfo) {
        Log.i(this.TAG, "UrlParseSuccess Profile:" + reqProfile);
        dialView.stop();
        profileHolder = new ProfileInfoHolder();
        ((ProfileInfoHolder) profileHolder).setProfile(reqProfile);
        ((ProfileInfoHolder) profileHolder).setUrl(url);
        ((ProfileInfoHolder) profileHolder).setIpInfo(ipInfo);
        // Saved before dispatching so that, when the next state's presenter walks the history,
        // this node with its filled holder is already in it.
        stateContext.saveState(this);
        stateContext.dispatchEvent(new UiEvent(2), this);
    }

    @Override
    public void setCallbackData(Serializable data) {
        // Whatever is stored here comes back from getState, and VideoPlayPresenter.findServerInfo
        // casts it to ServerInfo, so only a ServerInfo or null passes that cast.
        this.callbackData = data;
    }

    /**
     * An empty holder until onUrlParseSuccess has run, so that the presenters, which read every
     * TestStateView of the history, pass over a failed one.
     */
    @Override
    public Serializable getSavedState() {
        return this.profileHolder;
    }

    @Override
    public Serializable getState() {
        return  this.callbackData;
    }

    @Override
    public void onProbeComplete() {
        stateContext.saveState(this);
        dialView.stop();
        stateContext.dispatchEvent(new UiEvent(6), this);
    }

    @Override
    public void onUrlParseFailed() {
        dialView.stop();
        stateContext.saveState(this);
        stateContext.dispatchEvent(new UiEvent(5), this);
    }
}
