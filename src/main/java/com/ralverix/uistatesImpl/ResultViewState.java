/*
 * Result screen state for the ParseContext state machine. Its constructor builds the result view
 * from the existing layout, sets the title for the build flavor, registers itself as the current
 * state, and sets up the replay buttons from the presenter's resolution recommendation. In Pro
 * builds it hides both buttons and posts message 2 to ReplayHandler after a computed delay.
 * handleResult then moves to a dial state or a new StartState, using the resolution carried by the
 * event.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.ui.event.UiEvent;
import com.norvedor.data.cache.CacheManager;
import com.norvedor.entity.VideoInfo;
import com.norvedor.util.NetworkUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.regex.Pattern;

public class ResultViewState implements StateNode {
    /**
     * Package-private so ReplayHandler can hide this button after the delayed message.
     */
    Button limitedReplayButton;
    /**
     * Built when the state is constructed, so the Handler is bound to the looper of the
     * constructing thread.
     */
    private Handler handler = new ReplayHandler(this);
    ParseContext owner;
    Context context;
    Button replayButton;
    /**
     * Static, so the constructor resets it to 2000 after use; otherwise one instance's longer
     * delay would carry over to the next.
     */
    private static int timeoutMillis = 2000;
    private ResultViewPresenter presenter;
    private LinearLayout layout;
    private ImageButton shareButton;

    private static final String TAG = ResultViewState.class.getName();


    public ResultViewState(ParseContext parseContext) {
        this.owner = parseContext;
        // The presenter must exist before createView, which calls getLatestVideoInfo on it.
        this.presenter = new ResultViewPresenter(parseContext);
        this.context = parseContext.getHost().getActivity();
        // createView must run before setState, so getLastState still returns the previous state,
        // which is expected to be a VideoPlayerState.
        this.layout = ((LinearLayout) createView(parseContext));
        // The title checks run in order and later matches overwrite earlier ones; a probe build
        // that is also a KQI meter ends with the KQIMeter title.
        if ((AppConfig.isPro) && (!AppConfig.isCucc)) {
            try {
                ((TextView) this.layout.findViewById(R.id.tv_video_detection_title))
                        .setText("SpeedVideo Pro");
            } catch (Exception ignored) {
            }
        } else if (AppConfig.isCucc) {
            try {
                ((TextView) this.layout.findViewById(R.id.tv_video_detection_title)).setText
                        ("SpeedVideo CUCC");
            } catch (Exception ignored) {
            }
        }
        if (AppConfig.isOperator) {
            try {
                TextView titleView = (TextView) this.layout.findViewById(R.id
                        .tv_video_detection_title);
                if ((PreparePresenter.addressInfo == null) || (PreparePresenter.addressInfo.city == null)) {
                    titleView.setText("SpeedVideo Operator");
                } else {
                    // Keeps the text before the first 市 and then before the first 省, so "Abc市"
                    // becomes "Abc".
                    String city = PreparePresenter.addressInfo.city.split("市")[0].split("省")[0];
                    titleView.setText("SpeedVideo " + city);
                }
            } catch (Exception ignored) {
            }
        }
        if (AppConfig.isProbe) {
            try {
                ((TextView) this.layout.findViewById(R.id.tv_video_detection_title)).setText
                        ("SpeedVideo for Probe");
            } catch (Exception ignored) {
            }
        }
        if (AppConfig.isKqiMeter) {
            try {
                ((TextView) this.layout.findViewById(R.id.tv_video_detection_title)).setText
                        ("SpeedVideo for KQIMeter");
            } catch (Exception ignored) {
            }
        }
        // Only after this line is this state the current one, which is why createView above still
        // sees the player state as last.
        parseContext.setState(this);
        replayButton.setOnClickListener(new ReplayClickListener(this, parseContext));

        // This can set the limited button VISIBLE or GONE, but in Pro builds the block below then
        // makes it INVISIBLE until ReplayHandler runs.
        updateReplayButton();
        CacheManager.getInstance(this.context).clear();


        if (AppConfig.isPro) {
            replayButton.setVisibility(View.INVISIBLE);
            limitedReplayButton.setVisibility(View.INVISIBLE);

            if (AppConfig.isProbe) {
                String timeout = PreferenceManager.getDefaultSharedPreferences(this.context)
                        .getString(
                                this.context.getString(R.string.key_replay_timeout), "2");

                // The preference is in seconds with a floor of 2, e.g. "3.5" becomes 3500 ms,
                // while "2" or "abc" keeps 2000.
                if (isNumeric(timeout) && (Double.parseDouble(timeout) > 2)) {
                    timeoutMillis = (int) (Double.parseDouble(timeout) * 1000);
                }
            }

            if ((AppConfig.isProbe) || (AppConfig.isKqiMeter)) {
                if ((AppSettings.getInstance().getRunMode().equals("IBS"))
                        || (AppSettings.getInstance().getRunMode().equals("PROBE"))) {
                    String replayTime = AppSettings.getInstance().getAccessInterval();

                    // In "IBS" or "PROBE" mode the access interval is already in milliseconds and
                    // replaces the preference value only when strictly between 2000 and 30000,
                    // e.g. "5000" gives 5000 and "30000" is ignored.
                    if (isNumeric(replayTime) && (Double.parseDouble(replayTime) > 2000) &&
                            (Double.parseDouble(replayTime) < 30000)) {
                        timeoutMillis = (int) Double.parseDouble(replayTime);
                    }
                }
            }

            this.handler.sendEmptyMessageDelayed(2, timeoutMillis);

            timeoutMillis = 2000;
        }

        if (AppConfig.isCucc) {
            this.shareButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Accepts plain decimals like "3" or "3.5" and rejects signs, exponents, ".5" and the empty
     * string, so the parseDouble calls after it cannot fail.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^\\d+(\\.\\d+)?$");

        return pattern.matcher(str).matches();
    }

    /**
     * The history iterator is walked to the end, so this returns the most recent state, or null
     * when the history is empty.
     */
    private StateNode getLastState(ParseContext parseContext) {
        Iterator<StateNode> iterator = parseContext.getStates();
        StateNode lastState = null;
        while (iterator.hasNext()) {
            lastState = iterator.next();
        }
        return lastState;
    }

    /**
     * Maps the recommendation to the limited replay button: "uq" gets the 720P listener, "1440"
     * gets the 2K listener, and null hides the button.
     */
    private void updateReplayButton() {
        String recommendResolution = this.presenter.getRecommendedResolution();

        if ((recommendResolution != null) && (recommendResolution.equals("uq"))) {
            // Label is the string resource plus " 720P" or " 2K".
            this.limitedReplayButton.setText(this.context.getString(2131297284) + " 720P");
            this.limitedReplayButton.setVisibility(View.VISIBLE);
            this.limitedReplayButton.setOnClickListener(new LoadQuality720Listener(this));
        } else if ((recommendResolution != null) && (recommendResolution.equals("1440"))) {
            this.limitedReplayButton.setText(this.context.getString(2131297284) + " 2K");
            this.limitedReplayButton.setVisibility(View.VISIBLE);
            this.limitedReplayButton.setOnClickListener(new LoadQuality2KListener(this));
        } else {
            this.limitedReplayButton.setVisibility(View.GONE);
        }
    }

    public View createView(ParseContext parseContext) {
        LinearLayout resultLayout = (LinearLayout) parseContext.getHost().getRootView()
                .findViewById(R.id.video_test_result_view_pre_divide);
        StateNode lastState = getLastState(parseContext);
        // The buttons are looked up only when the previous state is a VideoPlayerState; the
        // constructor's later calls on replayButton depend on that.
        if (!(lastState instanceof VideoPlayerState)) {
            Log.i(TAG, "state transfer error, current state is " + ResultViewState.class.getSimpleName() + ", but last state is " + lastState.getClass().getSimpleName());
        } else {
            replayButton = ((Button) resultLayout.findViewById(R.id.replay));
            replayButton.setVisibility(View.VISIBLE);
            limitedReplayButton = ((Button) resultLayout.findViewById(R.id.replay_720p));
            limitedReplayButton.setVisibility(View.VISIBLE);

            LinearLayout startLayout = (LinearLayout) resultLayout.findViewById(R.id
                    .videoplayer_start);
            startLayout.setVisibility(View.GONE);
        }

        // This call also performs the presenter's report to AppSettings in KQI meter or probe
        // builds.
        VideoInfo videoInfo = this.presenter.getLatestVideoInfo();
        this.shareButton = (ImageButton) parseContext.getHost().getActivity().findViewById(R.id
                .video_test_share);
        // Sharing is offered only when the vMOS is at least 1.0, e.g. 0.8 leaves the share
        // button's visibility unchanged.
        if ((videoInfo != null) && (videoInfo.getVMOS() >= 1.0D)) {
            this.shareButton.setVisibility(View.VISIBLE);
            this.shareButton.setOnClickListener(new ShareButtonListener(this, parseContext));
            return resultLayout;
        }

        return resultLayout;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void handleResult(ParseContext parseContext, UiEvent event) {
        Log.i(TAG, "ResultViewState handle, request Code = " + event.requestCode);
        // With no network, the next state is DialUiState whatever the event holds.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            parseContext.setState(new DialUiState(parseContext));
        } else {
            // Pro builds ignore the event data and restart with the auto-run setting. Other builds
            // restart with the event's resolution, defaulting to "1080".
            if (AppConfig.isPro) {
                if (AppSettings.getInstance().isAutoRunEnabled()) {
                    parseContext.setState(new StartState(parseContext, true));
                } else {
                    AppSettings.getInstance().setRunState("5");
                    parseContext.setState(new StartState(parseContext, false));
                }
            } else {
                String resolution = (String) event.data;
                if (resolution != null) {
                    parseContext.setState(new StartState(parseContext, true, resolution));
                } else {
                    parseContext.setState(new StartState(parseContext, true, "1080"));
                }
            }
        }
    }

    @Override
    public Serializable getSavedState() {
        return null;
    }

    @Override
    public Serializable getState() {
        return null;
    }
}
