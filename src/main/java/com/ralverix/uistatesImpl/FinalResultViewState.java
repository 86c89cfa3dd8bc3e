/*
 * Builds and runs the result screen shown after playback. The constructor inflates the result
 * layout through createView, fills it from ResultPresenter's latest video info, sets the title
 * from the build flags and wires the submit, next and app buttons. Button clicks, and the delayed
 * message 2 on ResultViewHandler, all end in a UiEvent dispatched back to this state. Its
 * handleResult then picks the next state from network availability, the pro flag and the auto-run
 * setting. The fields grade and gradeData are shared with ResultViewHandler, whose message 3
 * copies grade into gradeData and uploads it on a separate thread through sendGrade.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.new_ui.cases.AppPaths;
import com.taldevio.new_ui.cases.CaseFiles;
import com.taldevio.ui.event.UiEvent;
import com.taldevio.utils.AppInstallDialog;
import com.common.io.IoUtil;
import com.hedgehog.ratingbar.RatingBar;
import com.norvedor.entity.POGrade;
import com.norvedor.entity.VideoInfo;
import com.norvedor.data.cache.CacheManager;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.util.NetworkUtils;
import com.norvedor.util.parser.BitrateParser;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

public class FinalResultViewState implements StateNode {
	static final String logTag = FinalResultViewState.class.getName();
	private ParseContext controller;
	Context context;

	/**
	 * This field is static; a pro build's result screen sets it anew each time, at 500 ms unless an
	 * interval is configured.
	 */
	private static int sendDelayMillis = 2000;
	static int maxDelayMillis = 5000;

	private ResultPresenter presenter;

	private TextView timeText;
	private TextView vmosText;
	private TextView heightText;
	private ImageButton detailButton;
	Button uploadButton;
	private Button nextButton;
	private Button appButton;
	private LinearLayout rootLayout;
	/**
	 * Starts at 0 and is read only when ResultViewHandler handles message 3.
	 */
	float grade =0;
	/**
	 * One instance serves every upload from this screen: createView fills in its coordinates and
	 * start time, and message 3 adds the grade just before sending.
	 */
	POGrade gradeData = new POGrade();
	boolean pendingSend=false;
	 /**
	  * Created at field initialisation so it exists before the constructor posts message 2. The
	  * no-argument Handler binds to the looper of the thread that builds this state.
	  */
	 Handler handler=new ResultViewHandler(this);

	public FinalResultViewState(ParseContext controller) {
		this.controller = controller;
		presenter = new ResultPresenter(controller);

		// create view
		context=controller.getHost().getActivity();
		rootLayout = (LinearLayout) createView(controller);

		// The title blocks run in sequence, so a later matching flag overwrites an earlier title;
		// for example, a pro probe build ends with the probe title. Each block ignores any
		// exception, such as a layout without the title view.
		if (AppConfig.isPro && !AppConfig.isCucc) {
			try {
				TextView text=(TextView)rootLayout.findViewById(R.id.title_name);
				text.setText("SpeedVideo Pro");
			} catch (Exception e) {
			}
		}else if(AppConfig.isCucc){
			try {
				TextView text=(TextView)rootLayout.findViewById(R.id.title_name);
				text.setText("SpeedVideo CUCC");
			} catch (Exception e) {
			}
		}
		if (AppConfig.isOperator) {
			try {
				TextView title_name = (TextView)rootLayout.findViewById(R.id.title_name);
				if(PreparePresenter.addressInfo != null && PreparePresenter.addressInfo.city != null){
					// Strip the city / province suffix from the area name
					title_name.setText("SpeedVideo "+PreparePresenter.addressInfo.city.split("市")[0].split("省")[0]);
				}else {
					title_name.setText("SpeedVideo Operator");
				}
			} catch (Exception e) {
			}
		}
		if(AppConfig.isProbe){
			try {
				TextView text=(TextView)rootLayout.findViewById(R.id.title_name);
				text.setText("SpeedVideo for Probe");
			} catch (Exception e) {
			}
		}
		if(AppConfig.isKqiMeter){
			try {
				TextView text=(TextView)rootLayout.findViewById(R.id.title_name);
				text.setText("SpeedVideo for KQIMeter");
			} catch (Exception e) {
			}
		}

		// Set button listeners
		controller.setState(this);
		uploadButton.setOnClickListener(new ResultSubmitListener(this,controller));
		nextButton.setOnClickListener(new ResultNextListener(this,controller));
		appButton.setOnClickListener(new OpenAppListener(this));
		CacheManager.getInstance(context).clear();

		//AutoRun request
		if (AppConfig.isPro) {
			//delay for all m5000+
			sendDelayMillis = 500;
			if (AppConfig.isProbe) {
				// The probe interval is in seconds and is taken only above 2. For example, "5"
				// gives 5000 ms. Text that is not numeric is skipped before it is parsed.
				String delayprobe=(PreferenceManager.getDefaultSharedPreferences(context)).getString(context.getString(R.string.interval),"2");
				if ((isNumeric(delayprobe))&&(Double.parseDouble(delayprobe)>2)) {
					sendDelayMillis=(int) (Double.parseDouble(delayprobe) * 1000);
				}
			}

			// Checked after the probe preference, so a valid access interval overrides it. The
			// value is in milliseconds and must lie strictly between 2000 and 30000: "10000" gives
			// 10000 ms, while "2000" keeps the earlier value.
			if ((AppConfig.isProbe || AppConfig.isKqiMeter) && ((AppSettings.getInstance().getRunMode().equals("IBS"))||AppSettings.getInstance().getRunMode().equals("PROBE"))) {
				// Access interval of M5000+, from 2s to 30s
				String delayM5 = AppSettings.getInstance().getAccessInterval();
				if ((isNumeric(delayM5)) && (Double.parseDouble(delayM5)>2000) && (Double.parseDouble(delayM5)<30000)) {
					sendDelayMillis=(int) Double.parseDouble(delayM5);
				}

			}
			// When the delay ends, message 2 calls onResultShown and may click upload. Non-pro
			// builds instead call onResultShown right away, just below.
			handler.sendEmptyMessageDelayed(2, sendDelayMillis);
		}
		if (!AppConfig.isPro) {
			AppSettings.getInstance().onResultShown();
		}
		if (AppConfig.isCucc) {
			// Runs after createView, so it hides the detail button even when a VMOS of 1 or more
			// made it visible.
			detailButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each call starts a new named thread with the given data and returns at once, without waiting
	 * for the upload.
	 */
	void sendGrade(POGrade gradeData){
			new GradeUploadThread(this,"sendThread",gradeData).start();
	}
	/**
	 * Guards the parseDouble calls: it accepts only unsigned digits with an optional fractional
	 * part. "2.5" passes, while "-1", "1e3" and "" fail.
	 */
	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("^\\d+(\\.\\d+)?$");
		return pattern.matcher(str).matches();
	}

	/**
	 * Returns the final element the controller's iterator yields, or null when it yields none.
	 */
	private StateNode getLastState(ParseContext controller) {

		Iterator<StateNode> it = controller.getStates();
		StateNode lastState = null;
		while(it.hasNext()){
			lastState = it.next();
		}
		return lastState;
	}
	/**
	 * Reads the case file named by the CASE_NAME preference, or the sample file under
	 * AppPaths.caseDir when that is unset. It resolves the path, parses the file into requests and
	 * stores the resulting list in AppSettings.
	 */
	final void  loadSampleCase() {
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(controller.getHost().getActivity());
		final String caseName = IoUtil.resolvePath(preferences.getString("CASE_NAME", AppPaths.caseDir+"youku_sample.txt"));

		ArrayList<ParseRequest> caseList = BitrateParser.parse(CaseFiles.read(caseName));
		AppSettings.getInstance().setCaseList(caseList);
	}
	/**
	 * When the package is missing, it posts LaunchAppRunnable to the main looper and returns
	 * false, so callers launch nothing. It returns true only when the package is installed.
	 */
	final boolean  ensureAppInstalled() {
		if (!AppInstallDialog.isPackageInstalled(context,"com.sinovatech.unicom.ui")) {
			new Handler(Looper.getMainLooper()).post(new LaunchAppRunnable(this));
			return false;
		}
		return true;
	}

	/**
	 * The layout is inflated and the buttons are set up only when the previous state is a
	 * VideoPlayerState. The rating is set up either way, the texts and grade data when there is a
	 * result.
	 */
	public View createView(ParseContext controller) {
		LinearLayout rootLayout = (LinearLayout) controller.getHost()
				.getRootView().findViewById(R.id.layoutFragment);

		// Delete previous state views.
		StateNode lastState = getLastState(controller);

		if (!(lastState instanceof VideoPlayerState)) {
			Log.i(logTag, "state transfer error, current state is "
					+ FinalResultViewState.class.getSimpleName() + ", but last state is " + lastState.getClass().getSimpleName());
		}else{
			// Inflate new view.
			LayoutInflater li = (LayoutInflater) rootLayout.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = li.inflate(R.layout.result_view2, null);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			// Clears the shared container so that only the result layout remains in it, sized to
			// fill the parent.
			rootLayout.removeAllViews();
			rootLayout.addView(layout, lp);

			uploadButton = (Button)rootLayout.findViewById(R.id.submit_button);
			uploadButton.setVisibility(View.VISIBLE);
			nextButton = (Button)rootLayout.findViewById(R.id.next_button);
			nextButton.setVisibility(View.VISIBLE);
			appButton = (Button)rootLayout.findViewById(R.id.app_button);
			if (AppSettings.getInstance().isOpenAppEnabled()) {
				appButton.setVisibility(View.VISIBLE);
			} else {
				appButton.setVisibility(View.INVISIBLE);
			}
		}

		// Looked up in the container whichever branch ran above.
		RatingBar ratingB=(RatingBar)rootLayout.findViewById(R.id.rating);
		ratingB.setOnRatingChangeListener(new RatingChangeListener(this));

		// Can report to AppSettings along the way. It returns null when no VideoPlayerState holds
		// info.
		VideoInfo videoInfo = presenter.getLatestVideoInfo();
		// Coordinates are parsed only from non-empty strings; otherwise gradeData keeps its
		// default for that field.
		if (videoInfo!=null && videoInfo.getLatBaidu()!=null && !videoInfo.getLatBaidu().isEmpty()) {
			gradeData.setLatBaidu(Double.parseDouble(videoInfo.getLatBaidu()));
		}

		if (videoInfo!=null && videoInfo.getLonBaidu()!=null && !videoInfo.getLonBaidu().isEmpty()) {
			gradeData.setLonBaidu(Double.parseDouble(videoInfo.getLonBaidu()));
		}

		// Without a result the texts keep the layout's own.
		if (videoInfo != null) {
			gradeData.setStartcreatetime_millions(videoInfo.getStartCreateTime());


			timeText = (TextView) rootLayout.findViewById(R.id.time_text);
			vmosText = (TextView) rootLayout.findViewById(R.id.vmos_text);
			heightText = (TextView) rootLayout.findViewById(R.id.height_text);
			timeText.setText("Test Time: "+formatTime(videoInfo.getStartCreateTime()));
			vmosText.setText(videoInfo.getVMOS()+"");
			// The message depends on VMOS: a value of 3 or more picks the test_result_2 strings
			// around the height, and anything below 3 picks the test_result_3 strings.
			if(videoInfo.getVMOS()>=3){
				heightText.setText(context.getString(R.string.test_result_2)+videoInfo.getHeight()+context.getString(R.string.test_result_2a));
			}else{
				heightText.setText(context.getString(R.string.test_result_3)+videoInfo.getHeight()+context.getString(R.string.test_result_3a)+context.getString(R.string.test_result_3b));
			}
		}
		// Found in the activity window rather than the fragment container. It is made visible here
		// only for a VMOS of at least 1; otherwise its visibility is left unchanged.
		detailButton = (ImageButton) controller.getHost().getActivity().findViewById(R.id.show_detail_button);
		if (videoInfo != null && videoInfo.getVMOS() >= 1) {
			detailButton.setVisibility(View.VISIBLE);
			detailButton.setOnClickListener(new ShareDetailListener(this,controller));
		}
		return rootLayout;
	}
	/**
	 * Converts epoch milliseconds into minute-precision local time, using a new formatter on each
	 * call.
	 */
	public String  formatTime(long startTime){
		SimpleDateFormat   formatter   =   new SimpleDateFormat   ("yyyy/MM/dd HH:mm");
		return formatter.format(new Date(startTime));     
	}
	@Override
	public void onEnter() {
	}

	/**
	 * Without a network it always goes to NoNetworkState. Pro builds go to StartState with the
	 * auto-run flag, and set run state "5" when auto-run is off. Non-pro builds either auto-run at
	 * the event's resolution or prepare a test and go to a non-auto StartState.
	 */
	@Override
	public void handleResult(ParseContext controller,UiEvent event) {


		Log.i(logTag, "ResultViewState handle, request Code = "
				+ event.requestCode);
		if (!NetworkUtils.isNetworkAvailable(context)) {
			controller.setState(new NoNetworkState(controller));
		}else
		//AutoRunApp
			if(AppConfig.isPro){
				if(AppSettings.getInstance().isAutoRunEnabled()){
					controller.setState(new StartState(controller,true));
				}else{
					AppSettings.getInstance().setRunState("5");
					controller.setState(new StartState(controller, false));
				}
			}else if (AppSettings.getInstance().isAutoRunEnabled()) {
				// Both button listeners send "1080" as the data, and null falls back to the same
				// value.
				String resolution = (String) event.data;
				if (resolution != null) {
					controller.setState(new StartState(controller, true, resolution));
				} else {
					controller.setState(new StartState(controller, true, "1080"));
				}
			}else{
				AppSettings.getInstance().prepareTest(context);
				controller.setState(new StartState(controller, false));
			}
	}

	/**
	 * Neither method keeps anything, so this state has no saved data to restore.
	 */
	@Override
	public Serializable getState() {
		return null;
	}

	@Override
	public Serializable getSavedState() {
		return null;
	}

}
