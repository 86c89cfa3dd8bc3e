/*
 * Builds and drives the start screen. The constructors inflate the launch layout, set the title
 * from the build flags and attach BeginTestClickListener to the dial. A dial click either goes
 * straight to enterNextState or opens a scenario dialog whose confirm paths also end there.
 * enterNextState saves this node and dispatches a UiEvent, which handleResult turns into
 * DialUiState for request code 5 and into TestStateView otherwise. In auto-start mode onEnter
 * clicks the dial by itself one second after entry.
 */
package com.ralverix.uistatesImpl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.externInterfaces.startimp.GroupedListAdapter;
import com.ralverix.externInterfaces.startimp.SceneStore;
import com.ralverix.externInterfaces.startimp.ScenarioListView;
import com.ralverix.externInterfaces.startimp.StringListAdapter;
import com.ralverix.uistatesImpl.country.CountryCodeStore;
import com.taldevio.AppConfig;
import com.taldevio.new_ui.MainActivity;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.taldevio.new_ui.cases.AppPaths;
import com.taldevio.new_ui.cases.CaseFiles;
import com.taldevio.new_ui.caselist.ScenarioReader;
import com.taldevio.ui.event.UiEvent;
import com.google.android.youtube.player.YouTubeIntents;
import com.norvedor.ui.dashtest.ScreenInfo;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.util.NetworkUtils;
import com.norvedor.util.parser.BitrateParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.loader.view.DropEditText;

import view.DecorHelper;
import view.DialView;
import view.imageswitchviewtest.ImageSwitcher;

public class StartState implements StateNode {
    static final String TAG = StartState.class.getName();
    /*表示循环测试时候，app的开始状态*/
    private boolean autoStart = false;
    /**
     * Request built by the constructor with only a quality set; enterNextState may replace it with
     * the request selected in AppSettings.
     */
    private ParseRequest scenario;
    ParseContext stateMachine;
    private Serializable scenarioData;
    private LinearLayout layout;
    // 开始按钮
    DialView dialView;
    private Button startButton;
    private DecorHelper decorViewHelper;
    public ImageSwitcher imageSwitcher = null;
    /**
     * Static and shared by every StartState. Each acquireWakeLock call replaces the reference, so
     * onEnter checks only the most recent lock.
     */
    static PowerManager.WakeLock wakeLock;
    KeyguardManager keyguardManager;
    static KeyguardManager.KeyguardLock keyguardLock;

    SharedPreferences prefs = null;
    Context context;
    AlertDialog dialog;
    /**
     * Set only by createScenarioInputView and read by ScenarioConfirmListener, so it stays null in
     * the list-dialog mode.
     */
    DropEditText scenarioEdit;


    StringListAdapter scenarioAdapter;
    GroupedListAdapter sceneAdapter;
    /**
     * One row of scene names per group in test_scene_list; selectScene indexes both with the same
     * group position.
     */
    String[][] sceneTable;
    String selectedScene = null;
    /**
     * Created in the field initializer, so it exists before the constructors call setupView, and
     * it is tied to the looper of the constructing thread.
     */
    private Handler handler = new StartStateHandler(this);

    // 自动测试时，执行StartState View操作
    public StartState(ParseContext stateMachine, boolean autoStart) {
        context = stateMachine.getHost().getActivity();
        decorViewHelper = new DecorHelper(stateMachine.getHost().getActivity().getWindow().peekDecorView());
        ParseRequest scenario = new ParseRequest();
        // The quality is fixed at "1080" here; the three-argument constructor takes it from its
        // caller instead.
        scenario.setQuality("1080");
        setupView(stateMachine, scenario, autoStart);
    }

    // 手动测试时，执行StartState View操作
    public StartState(ParseContext stateMachine) {
        context = stateMachine.getHost().getActivity();
        ParseRequest scenario = new ParseRequest();
        scenario.setQuality("1080");
        setupView(stateMachine, scenario, false);

    }

    public StartState(ParseContext stateMachine, boolean autoStart, String reso) {
        context = stateMachine.getHost().getActivity();
        decorViewHelper = new DecorHelper(stateMachine.getHost().getActivity().getWindow().peekDecorView());
        ParseRequest scenario = new ParseRequest();
        scenario.setQuality(reso);
        setupView(stateMachine, scenario, autoStart);
    }

    /**
     * Marks the child row, stores both indices in SceneStore and builds selectedScene from the
     * group label and the scene name. For example, group 1 and child 2 give test_scene_list[1] +
     * ":" + sceneTable[1][2]. It needs sceneAdapter, sceneTable and startButton already set, and
     * it replaces the start button's listener on each call.
     */
    void selectScene(int groupPosition, int childPosition) {
        sceneAdapter.setSelectedPosition(childPosition);
        sceneAdapter.notifyDataSetInvalidated();
        SceneStore.getInstance().saveSelection(context, groupPosition, childPosition);
        selectedScene = context.getResources().getStringArray(R.array.test_scene_list)[groupPosition] + ":" + sceneTable[groupPosition][childPosition];
        startButton.setOnClickListener(new TestSceneClickListener(this));
    }

    /**
     * The title blocks run in order, so a later matching flag overwrites an earlier title. Any
     * exception in a block, such as one from a missing app_name view, leaves the current title in
     * place.
     */
    private void setupView(ParseContext stateMachine, ParseRequest scenario, boolean autoStart) {
        this.autoStart = autoStart;
        layout = (LinearLayout) inflateStateView(stateMachine);
        if (AppConfig.isPro && !AppConfig.isCucc) {
            try {
                TextView textView = (TextView) layout.findViewById(R.id.app_name);
                textView.setText("SpeedVideo Pro");
            } catch (Exception ex) {

            }
        } else if (AppConfig.isCucc) {
            try {
                TextView textView = (TextView) layout.findViewById(R.id.app_name);
                textView.setText("SpeedVideo CUCC");
            } catch (Exception ex) {

            }
        }

        if (AppConfig.isOperator) {
            try {
                TextView textView = (TextView) layout.findViewById(R.id.app_name);
                // Without an address city the generic operator title is used. Otherwise the city
                // name is cut before its first 市 and then before its first 省.
                if (PreparePresenter.addressInfo == null
                        || PreparePresenter.addressInfo.city == null) {
                    textView.setText("SpeedVideo Operator");
                } else {
                    textView
                            .setText("SpeedVideo "
                                    + PreparePresenter.addressInfo.city.split("市")[0].split("省")[0]);
                }
            } catch (Exception ex) {

            }
        }

        if (AppConfig.isProbe) {
            try {
                TextView textView = (TextView) layout.findViewById(R.id.app_name);
                textView.setText("SpeedVideo for Probe");
            } catch (Exception ex) {

            }

        }

        if (AppConfig.isKqiMeter) {
            try {
                TextView textView = (TextView) layout.findViewById(R.id.app_name);
                textView.setText("SpeedVideo for KQIMeter");
            } catch (Exception ex) {

            }
        }

        this.scenario = scenario;
        this.stateMachine = stateMachine;
        // 需要跳转页面的数据
        scenarioData = scenario;
        // Only manual starts set the dial's center text, by sending message 1 to
        // StartStateHandler.
        if (!autoStart) {
            handler.sendEmptyMessage(1);
        }
        // 设置视图中需要绑定的事件
        dialView.setOnClickListener(new BeginTestClickListener(this, autoStart));

        // Any mode other than "1" is normalized to "0".
        if (!AppSettings.getInstance().getMode().equals("1")) {
            AppSettings.getInstance().setMode("0");
        }
    }

    /**
     * Restores the saved group and child indices from SceneStore into both lists and binds a
     * SceneItemClickListener for the saved group. It finishes through selectScene, which saves the
     * same indices back and sets the start button's listener.
     */
    private void setupLists(ScenarioListView mainListView, ScenarioListView subListView, String[][] sceneTable) {
        int savedGroupPosition = SceneStore.getInstance().getSavedSceneIndex(context);
        scenarioAdapter.setSelectedPosition(savedGroupPosition);
        mainListView.setSelection(savedGroupPosition);
        scenarioAdapter.notifyDataSetInvalidated();

        sceneAdapter = new GroupedListAdapter(context, sceneTable, savedGroupPosition);
        subListView.setAdapter(sceneAdapter);
        subListView.setOnItemClickListener(new SceneItemClickListener(this, savedGroupPosition));

        int savedChildPosition = SceneStore.getInstance().getSavedItemIndex(context);
        sceneAdapter.setSelectedPosition(savedChildPosition);
        subListView.setSelection(savedChildPosition);
        sceneAdapter.notifyDataSetInvalidated();

        selectScene(savedGroupPosition, savedChildPosition);
    }

    /**
     * Returns true only when a YouTube update is needed. In that case it posts YouTubeInitRunnable
     * to the main looper to show the failure dialog, and BeginTestClickListener then drops the
     * click.
     */
    final boolean ensureYouTubeReady() {
        boolean needUpdate = false;
        String country = CountryCodeStore.load(context);
        Log.i(TAG, "检测YouTube官方客户端版本信息， countryCode:" + country + ", isAdaptiveYouTubeMode: " + TestSettingPrefsActivity.isAutoResolution() + ", isYouTubeInstalled:" + YouTubeIntents.isYouTubeInstalled(context) + ", YouTubeVersionCode:" + YouTubeIntents.getInstalledYouTubeVersionCode(context));
        // A missing, empty, "CN" or literal "null" country code skips the check and returns false.
        if (country == null || country.equals("") || country.equals("CN") || country.toLowerCase().equals("null")) {
            return false;
        }
        if (TestSettingPrefsActivity.isAutoResolution() && AppConfig.isPro) {
            // The client counts as outdated when it is not installed or when its version code is
            // below the fixed threshold.
            if (!YouTubeIntents.isYouTubeInstalled(context) || YouTubeIntents.getInstalledYouTubeVersionCode(context) < 110555634) {
                needUpdate = true;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new YouTubeInitRunnable(this));
            }
        }
        return needUpdate;
    }

    final void warnLowResolution() {

        int currentLevel = ScreenInfo.getScreenResolution(context);
        // A level of 0 is skipped and anything under 720 warns; for example, 480 shows the toast
        // while 720 does not.
        if (currentLevel != 0 && currentLevel < 720) {
            Toast toast = Toast.makeText(context, context.getString(R.string.message_low_resolution_warning), Toast.LENGTH_LONG);
            toast.setMargin(0, 0.5f);
            toast.show();
        }
    }

    /**
     * Unbinds the image switcher from the dial, then saves this node and dispatches a UiEvent.
     * With no network the event carries request code 5, which handleResult maps to DialUiState.
     */
    final void enterNextState() {
        // 解除图片切换与开始按钮的绑定
        if (imageSwitcher != null) {
            imageSwitcher.unbind(dialView);
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            prefs = PreferenceManager.getDefaultSharedPreferences(stateMachine.getHost().getActivity());

            // 本地测试
            if (TestSettingPrefsActivity.isLocalVideoServerEnabled()) {
                // With the local video server on, the request chosen in AppSettings replaces the
                // built one. scenarioData follows it unless it is null, so getSavedState returns
                // that request afterwards.
                scenario = AppSettings.getInstance().getSelectedRequest();
                if (scenario != null)
                    scenarioData = scenario;
            }
            stateMachine.saveState(this);
            stateMachine.dispatchEvent(new UiEvent(), this);
        } else {
            stateMachine.saveState(this);
            stateMachine.dispatchEvent(new UiEvent(5), this);
        }
    }

    /**
     * Drive-test builds and the extra option skip the prompt and use fixed scenarios. CUCC and
     * operator builds get a two-level scene list confirmed by the start button, and all other
     * builds get a text field with a Confirm button.
     */
    final void showScenarioDialog() {
        if (AppConfig.isDriveTestVersion) {
            io.vov.vitamio.utils.Log.i(TAG, "initScenarioDialog 初始化场景信息为： " + "Malaysia UTM DT");
            AppSettings.getInstance().setScenario("Malaysia UTM DT");
            AppSettings.getInstance().setSceneName("");
            enterNextState();
            return;
        }
        if (TestSettingPrefsActivity.isExtraEnabled()) {
            AppSettings.getInstance().setScenario("Live Demo");
            AppSettings.getInstance().setSceneName("");
            enterNextState();
            return;
        }
        View view = (AppConfig.isCucc || AppConfig.isOperator) ? createScenarioListView()
                : createScenarioInputView();
        AlertDialog.Builder alert = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        alert.setTitle(context.getResources().getString(R.string.scenario));
        alert.setView(view);
        if (!(AppConfig.isCucc || AppConfig.isOperator)) {
            alert.setNeutralButton("Confirm", new ScenarioConfirmListener(this));
        }
        dialog = alert.create();
        // The dialog is built in every case but shown only while MainActivity is not destroyed.
        if (!MainActivity.destroyed) {
            dialog.show();
        }
    }

    private View createScenarioInputView() {
        View view = LayoutInflater.from(context).inflate(R.layout.scenario_view, null);
        scenarioEdit = (DropEditText) view.findViewById(R.id.today);
        SceneStore.getInstance().preloadScenarios(context);
        scenarioEdit.setAdapter(new ScenarioAdapter(this));
        return view;
    }

    /**
     * startButton and sceneTable must be set before setupLists, because its final selectScene call
     * uses both.
     */
    private View createScenarioListView() {
        View view = LayoutInflater.from(context).inflate(R.layout.main, null);
        ScenarioListView mainListView = (ScenarioListView) view.findViewById(R.id.main_list);
        ScenarioListView subListView = (ScenarioListView) view.findViewById(R.id.sub_list);
        startButton = (Button) view.findViewById(R.id.test_scene_start);
        scenarioAdapter = new StringListAdapter(context, context.getResources().getStringArray(R.array.test_scene_list));
        mainListView.setAdapter(scenarioAdapter);
        sceneTable = loadSceneTable();
        setupLists(mainListView, subListView, sceneTable);
        mainListView.setOnItemClickListener(new MainListItemClickListener(this, subListView));

        return view;
    }

    /**
     * Splits each test_scene_table entry on commas into one row, so "a,b,c" becomes {"a", "b",
     * "c"}. Row i holds the scenes of group i in test_scene_list.
     */
    private String[][] loadSceneTable() {
        String[] config = context.getResources().getStringArray(R.array.test_scene_table);
        String[][] result = new String[config.length][];
        for (int i = 0; i < config.length; i++) {
            result[i] = config[i].split(",");
        }
        return result;
    }

    /**
     * Reads the case file named by the CASE_NAME preference, falling back to a sample file under
     * AppPaths.caseDir. It turns the file into a ParseRequest list through ScenarioReader and
     * BitrateParser, stores the list in AppSettings and prepares the run.
     */
    final void loadSavedScenarios() {
        // 动态加载用例

        prefs = PreferenceManager.getDefaultSharedPreferences(stateMachine.getHost().getActivity());
        ArrayList<ParseRequest> reqs = BitrateParser.parse(ScenarioReader.parse(CaseFiles.read(prefs
                .getString("CASE_NAME", AppPaths.caseDir + "youku_sample.txt"))));
        AppSettings.getInstance().setCaseList(reqs);
        AppSettings.getInstance().prepareTest(this.context);
    }

    /**
     * Walks to the last state in the machine's iterator. When that state is both a ProgressState
     * and a TestStartUiState, the existing layout shows its logo and hides its start button.
     * Otherwise the launch layout replaces the container's children and dialView is looked up from
     * it.
     */
    public View inflateStateView(ParseContext uiStateMachine) {
        LinearLayout layout = (LinearLayout) uiStateMachine.getHost().getRootView()
                .findViewById(R.id.layoutFragment);

        Iterator<StateNode> iter = uiStateMachine.getStates();
        StateNode node = null;
        while (iter.hasNext()) {
            node = iter.next();
        }

        if (node instanceof ProgressState && node instanceof TestStartUiState) {

            ImageView imageView = (ImageView) layout.findViewById(R.id.logo);
            imageView.setVisibility(View.VISIBLE);

            Button toggle = (Button) layout
                    .findViewById(R.id.start_btn);
            toggle.setVisibility(View.GONE);

        } else {

            LayoutInflater mInflater = (LayoutInflater) layout.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View content_view = mInflater.inflate(R.layout.launch, null);
            if (!AppConfig.isProbe) {
                content_view.findViewById(R.id.triggerEnvironment)
                        .setVisibility(View.VISIBLE);
            } else {
                content_view.findViewById(R.id.triggerEnvironment)
                        .setVisibility(View.GONE);
            }

            ImageView imageView = (ImageView) content_view.findViewById(R.id.logo);

            if (AppConfig.useFullSizeLogo) {
                imageView.setImageResource(R.drawable.ali_logo_white);

                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(lp);
            } else {
                imageView.setImageResource(R.drawable.app_logo);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            layout.removeAllViews();
            layout.addView(content_view, lp);
            dialView = (DialView) layout.findViewById(R.id.dialview);
            // Non-Probe builds bind an image switcher to the dial. When its current id is even and
            // the override is enabled, it switches image once.
            if (!AppConfig.isProbe) {
                imageSwitcher = new ImageSwitcher(uiStateMachine.getHost().getActivity().getWindow().peekDecorView());

                imageSwitcher.bind(dialView);

                if (imageSwitcher.getCurrentImageId() % 2 == 0
                        && TestSettingPrefsActivity.isEnabledOverride()) {
                    imageSwitcher.switchImage(dialView);
                }
            }
        }

        return layout;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public void onEnter() {
        // The lock that the last test took at its start is let go once the start screen is back.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            keyguardLock.reenableKeyguard();
        }
        // Auto-start entries with tests left show a progress toast in drive-test and Pro builds;
        // index 0 of 5 reads "Start Test:1; Total Test Count:5". One second later the dial is
        // clicked, which runs BeginTestClickListener with autoStart true.
        if (autoStart && AppSettings.getInstance().hasRemainingTests()) {
            io.vov.vitamio.utils.Log.i(TAG,
                    "StartState OnStateConstructFinish 剩余测试次数："
                            + AppSettings.getInstance().getRemainingTestCount());
            if (AppConfig.isDriveTestVersion
                    || AppConfig.isPro) {
                Toast.makeText(
                        context,
                        "Start Test:"
                                + (AppSettings.getInstance().getCurrentTestIndex() + 1)
                                + "; Total Test Count:"
                                + AppSettings.getInstance().getTotalTestCount(),
                        Toast.LENGTH_LONG).show();
            }
            handler.postDelayed(new AutoClickRunnable(this), 1000);
        }
    }

    @Override
    public void handleResult(ParseContext uiStateMachine, UiEvent event) {
        // A new wake lock is acquired on every entry; onEnter of the next start screen releases it.
        acquireWakeLock();
        // The test counter resets when the build asks for it on every entry, or in Probe builds
        // when the reset option is enabled.
        if (AppConfig.resetCountOnEnter
                || (TestSettingPrefsActivity.isResetCountEnabled() && AppConfig.isProbe)) {
            AppSettings.getInstance().resetCounter();
        }

        // Request code 5 comes from the no-network path of enterNextState and leads to
        // DialUiState. Any other event, null included, leads to TestStateView, and the dial is
        // reset only on manual starts.
        if (event != null && event.requestCode == 5) {
            if (!autoStart) {
                dialView.reset();
            }
            uiStateMachine.setState(new DialUiState(uiStateMachine));
        } else {
            if (!autoStart) {
                dialView.reset();
            }
            uiStateMachine.setState(new TestStateView(uiStateMachine));
        }
    }

    @Override
    public Serializable getSavedState() {
        return scenarioData;
    }

    @Override
    public Serializable getState() {

        return null;
    }

    /**
     * Takes a full wake lock that wakes the screen and keeps it on briefly after release. It
     * disables the keyguard only while the keyguard restricts input, and stores both locks in the
     * static fields that onEnter checks.
     */
    @SuppressLint("Wakelock")
    public void acquireWakeLock() {
        // 获取唤醒锁,保持屏幕常亮
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        int levelAndFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE;
        wakeLock = powerManager.newWakeLock(levelAndFlags, "SimpleTimer");

        if (wakeLock != null) {
            wakeLock.acquire();
        }

        // 禁用键盘锁,点亮屏幕
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("SimpleTimer");

        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            keyguardLock.disableKeyguard();
        }
    }
}
