/*
 * Screen state for one video test. It builds the chart layout, starts the presenter's test and
 * receives the presenter's callbacks through the listener interface. Most callbacks only update
 * fields such as the current vMOS, speeds, state text and averaged history, then send a code or
 * post a runnable to the UI handler, which redraws the dial, gauges and charts. When the test
 * ends, the state saves itself in the state machine, and the delayed code 4 leads to handleResult
 * picking the next state. Its saved state is the result record from the MOS-finished change.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.R;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.taldevio.ui.event.UiEvent;
import com.taldevio.utils.LineChartHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.VideoDataForShow;
import com.norvedor.entity.VideoInfo;
import com.norvedor.entity.VideoTransfer;
import com.norvedor.entity.db.DbHelper;
import com.norvedor.util.DnsAndPingInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import view.BarChartView;
import view.DecorHelper;
import view.DialView;

public class VideoPlayerState implements StateNode, VideoStateListener {
	private static final String TAG = VideoPlayerState.class.getName();

	final Context context;

	public DecorHelper decorHelper = null;

	/** 矢量图*/
	DialView dialView;

	VideoPlayPresenter presenter;

	LineChartHelper chartUpdater = new LineChartHelper();

	/** 柱状图*/
	public BarChartView barChart = null;

	/**
	 * Static, so the value computed by the most recently built instance applies to every instance.
	 * It is the number of quality samples averaged into one bar, and is never below 4.
	 */
	private static int refreshInterval = 4;

	/**
	 * The sample count and running sum cover only the samples since the last bar, and both return
	 * to 0 when a bar is added.
	 */
	private int sampleCount = 0;

	private double vmosSum = 0;

	/**
	 * Bar heights shared with the handler and the fill timer. Averaged samples and filler 1s are
	 * appended to it, and the whole list is passed to the bar chart.
	 */
	List<Float> vmosHistory = new ArrayList<Float>();

	LinearLayout rootLayout;
	TextView resolutionText;
	TextView bitrateText;
	TextView operatorText;

	/**
	 * Label shown on the dial. States 1 to 5 replace it with a resource string.
	 */
	String stateText = "视频播放器初始化中";
	double currentVmos = 0.0;
	ParseContext uiState;
	/**
	 * Highest raw throughput since the last probe report. Handler code 7 resets it to 0.
	 */
	Double peakSpeed = 0.0;
	/**
	 * Cleared at state 3 so that running fill timers stop adding bars.
	 */
	boolean playing = true;
	LineChart chart;

	boolean hasFirstSample = false;

	/**
	 * 视频播放控制器
	 * @param uiState
	 */
	public VideoPlayerState(ParseContext uiState) {
		this.uiState = uiState;
		this.context = uiState.getHost().getActivity();

		// 解析Xml文件,创建对应的View布局
		rootLayout = (LinearLayout) inflateChartLayout(uiState);

		// Each branch below writes the same title view, so a later matching flag overrides an
		// earlier one. Exceptions are swallowed, so a missing view leaves the layout's own title.
		if (AppConfig.isPro && !AppConfig.isCucc) {
			try {
				TextView title = (TextView) rootLayout
						.findViewById(R.id.title_text);
				title.setText("SpeedVideo Pro");
			} catch (Exception e) {
			}
		} else if (AppConfig.isCucc) {
			try {
				TextView title = (TextView) rootLayout
						.findViewById(R.id.title_text);
				title.setText("SpeedVideo CUCC");
			} catch (Exception e) {
			}
		}
		if(AppConfig.isOperator) {
			try {
				TextView title = (TextView) rootLayout
						.findViewById(R.id.title_text);
				if(PreparePresenter.addressInfo != null && PreparePresenter.addressInfo.city != null) {
					// Keeps the text before the first 市 and then before the first 省. For example,
					// "AB省CD市" becomes "AB省CD" and then "AB".
					title.setText("SpeedVideo " + PreparePresenter.addressInfo.city.split("市")[0].split("省")[0]);
				}else {
					title.setText("SpeedVideo Operator");
				}
				
			} catch (Exception e) {
			}
		}
		
		if (AppConfig.isProbe) {
			try {
				TextView title = (TextView) rootLayout
						.findViewById(R.id.title_text);
				title.setText("SpeedVideo for Probe");
			} catch (Exception e) {
			}
		}
		
		if (AppConfig.isKqiMeter) {
			try {
				TextView title = (TextView) rootLayout
						.findViewById(R.id.title_text);
				title.setText("SpeedVideo for KQIMeter");
			} catch (Exception e) {
			}
		}
		
		if(AppConfig.isProbe && AppSettings.getInstance().getRunMode().equals("PROBE")) {
			AppSettings.getInstance().reportStatus(3);
		}

		dialView = (DialView) rootLayout.findViewById(R.id.dial_view);
		decorHelper = new DecorHelper(uiState.getHost().getActivity().getWindow()
				.peekDecorView());
		if (AppConfig.showDial && dialView != null) {
			dialView.attachDecorView(uiState.getHost().getActivity().getWindow().peekDecorView(),2);
		}

		barChart = (BarChartView) rootLayout.findViewById(R.id.bar_table);

		resolutionText = (TextView) rootLayout.findViewById(R.id.res_text);
		bitrateText = (TextView) rootLayout.findViewById(R.id.rate_text);
		operatorText = (TextView) rootLayout.findViewById(R.id.operator_text);

		// The handler field is initialised before this constructor body runs, even though it is
		// declared further down. Code 0 reads the presenter, so it relies on being handled after
		// the presenter is created below.
		uiHandler.sendEmptyMessage(0);

		presenter = new VideoPlayPresenter(uiState, this);
		presenter.startVideoTest();

		// The bar chart is reset only after the presenter has started the test.
		barChart.reset();

		// 计算refreshinterval
		computeRefreshInterval();

		// 将Ping结果显示在屏幕上
		showPingResult();

		LinearLayout manualStopWindow = (LinearLayout) rootLayout
				.findViewById(R.id.manual_stop);

		LinearLayout manualStopWindowLine = (LinearLayout) rootLayout
				.findViewById(R.id.manual_stop_line);

		if (TestSettingPrefsActivity.isManualStopEnabled()) {
			manualStopWindow.setOnClickListener(new StopOnClickListener(this));
		} else {
			manualStopWindow.setVisibility(View.GONE);
			manualStopWindowLine.setVisibility(View.GONE);
		}
	}

	private void showPingResult() {
		Iterator<StateNode> iter = uiState.getStates();
		DnsAndPingInfo ping = null;
		while (iter.hasNext()) {
			StateNode node = iter.next();
			if (node instanceof PingUiState) {
				ping = (DnsAndPingInfo) node.getSavedState();
			}

		}
		if (ping != null) {
			// Uses the delay from the last ping state found in the node walk, parsed as an integer
			// progress value. Nothing is shown when there is no ping state.
			decorHelper.setProgress(Integer.parseInt(ping.delay));
		}
	}

	private void computeRefreshInterval() {

		int total = TestSettingPrefsActivity.getTestDuration();

		if (TestSettingPrefsActivity.isManualStopEnabled() && !AppConfig.isProbe) {
			total = TestSettingPrefsActivity.getManualStopTestDuration();
		}

		// Allows four bars per 30 units of test duration, rounded. For example, 60 gives 8 and 45
		// gives 6.5, truncated to 6. A duration of 20 gives 3, which the floor below raises to 4.
		refreshInterval = (int) (total * 4d / 30d + 0.5);

		if (refreshInterval < 4) {
			refreshInterval = 4;
		}

		Log.i(TAG, "根据测试时长： " + total
				+ " 计算vMOS的柱状图刷新频率为： " + refreshInterval);
	}

	/**
	 * 利用布局文件生成折线图所在的Views。
	 * 
	 * @return View.
	 */
	public View inflateChartLayout(ParseContext uiState) {
		// 得到要显示界面的层
		LinearLayout container = (LinearLayout) uiState.getHost().getRootView()
				.findViewById(2131230861);

		// 获取LayoutInflater
		LayoutInflater factory = (LayoutInflater) container.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 解析Xml文件,创建对应的view布局
		View chartLayout = factory.inflate(R.layout.chart_view, null);
		// tab主界面大小为填充屏幕
		LinearLayout.LayoutParams paramTab = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		// 移除当前tabWindow所有的view
		container.removeAllViews();
		// 把布局包含进tabWindow
		container.addView(chartLayout, paramTab);

		// Returns the container, not the inflated child, so the constructor's lookups search the
		// whole container, chart included.
		chart = chartUpdater.setupChart(container);

		return container;
	}

	@Override
	public void onEnter() {
	}

	Handler uiHandler = new UiHandler(this);
	Double currentSpeed;

	VideoInfo videoInfo = new VideoInfo();

	@Override
	public void onThroughput(double speed) {

		DecimalFormat df = new DecimalFormat(".00");
		// Divides by 1024 and rounds to two decimals: 2560 formats as "2.50" and parses to 2.5.
		// The peak check below compares the raw speed instead.
		currentSpeed = Double.parseDouble(String.valueOf(
				df.format(speed / 1024)).replace(',', '.'));

		if (peakSpeed < speed) {
			peakSpeed = speed;
		}

		// 定时更新速度的UI
		uiHandler.sendEmptyMessage(5);
	}

	/**
	 * 在收到实时 vmos的回调时，主动发送到Handler中去更新UI
	 */
	@Override
	public void onQualitySample(double vmos, double bitrate, int height) {
		sampleCount++;
		currentVmos = vmos;
		vmosSum = vmosSum + vmos;
		// Every refreshInterval samples, the mean becomes one bar. With an interval of 4 and
		// samples 3, 4, 4 and 5, the bar is 4.0. The video info also takes the values of the
		// sample that completes the interval.
		if (sampleCount == refreshInterval) {

			videoInfo.setVMOS(vmos);
			videoInfo.setBitrate(bitrate);
			videoInfo.setHeight(height);

			vmosSum = vmosSum / refreshInterval;
			vmosHistory.add((float) vmosSum);
			sampleCount = 0;
			vmosSum = 0;
			uiHandler.sendEmptyMessage(7);
		}

		// Code 2 is sent for every sample, whether or not a bar was added.
		uiHandler.sendEmptyMessage(2);

		// 在UI线程中更新view
		uiHandler.post(new BitrateUpdateRunnable(this,bitrate, height));

	}

	/**
	 * 视频播放状态变化：1 缓冲开始，2 缓冲结束，3 播放结束，4 播放出错，5 MOS评定完成；
	 * 状态7时显示测试结果文字，其他状态刷新仪表盘
	 */
	@Override
	public void onStateChanged(int state, VideoInfo poVideo) {
		// State 7 has no case in the switch and only sends code 8. Every other value, including
		// unknown ones, sends code 1 after any text change.
		Log.i(TAG, "VideoStateChange update:" + state);
		switch (state) {

		case 1:
			stateText = uiState.getHost().getActivity().getResources().getString(
					R.string.buffer_start);
			break;
		case 2:
			stateText = uiState.getHost().getActivity().getResources().getString(
					R.string.buffer_end);
			break;
		case 3:
			playing = false;
			stateText = uiState.getHost().getActivity().getResources().getString(
					R.string.video_end);
			
			break;
		case 4:
			stateText = uiState.getHost().getActivity().getResources().getString(
					R.string.video_error);
			break;
		case 5:
			VideoDataForShow<VideoInfo> result = new VideoDataForShow<VideoInfo>(
					poVideo);
			VideoInfo vi = result.transfer();

			// A transferred vMOS below 1 is shown as stopped by the user.
			if (vi.getVMOS() < 1d) {
				stateText = uiState.getHost().getActivity().getResources().getString(
						R.string.result_page_stop_by_user);
			} else {
				stateText = uiState.getHost().getActivity().getResources().getString(
						R.string.video_mos_end);
			}
			// The result record is saved only at state 5. Until then, getSavedState returns null.
			resultInfo = poVideo;

			break;
		}
		
		if(state == 7) {
			uiHandler.sendEmptyMessage(8);
		}else {
			uiHandler.sendEmptyMessage(1);
		}
	}

	private Serializable resultInfo;

	@Override
	public void handleResult(ParseContext uiState, UiEvent request) {
		// Event 5 leads to the dial state and event 3 to the start state. Anything else, including
		// null or the code 2 from handler code 4, leads to a result screen.
		if(request != null && request.requestCode == 5) {
			uiState.setState(new DialUiState(uiState));
		}else if(request != null && request.requestCode == 3) {
			uiState.setState(new StartState(uiState));
		} else {
			System.out.println("VideoTestManager.getInstance().getRemainingTestCount()"
					+ AppSettings.getInstance().getRemainingTestCount());
			// With one test remaining, it loads the first stored record and shows the final
			// result. Otherwise it shows the intermediate result screen.
			if (AppSettings.getInstance().getRemainingTestCount() == 1) {
				Log.i(TAG, "对于直播，直接跳转到结果vMOS界面");
				DbHelper helper = new DbHelper();
				List<POVideo> list = helper.queryForLimit(POVideo.class, 0L,
						1L);
				POVideo v = list.get(0);
				Log.i(TAG, "数据已经查询到，准备启动Result界面");
				if (v != null) {
					VideoInfo videoInfo = new VideoTransfer().toVideoInfo(v);
					// 以网站名和当前时间作为测试名称
					if (AppConfig.tagResults || (TestSettingPrefsActivity.isNameTestEnabled() && AppConfig.isProbe)) {
						// The test name is the website name followed by a timestamp in the
						// year-month-day_hour-minute-second pattern.
						Date now = new Date();
						SimpleDateFormat df = new SimpleDateFormat(
								"yyyyMMdd_HHmmss");
						if (videoInfo != null) {
							AppSettings.getInstance().setTestName(videoInfo.getWebsiteName()
									+ df.format(now));
						} else {
							AppSettings.getInstance().setTestName(df.format(now) + "");
						}

					}

					uiState.setState(new FinalResultViewState(uiState));

				}

			} else {
				uiState.setState(new ResultViewState(uiState));
			}
		}
	}
	boolean collecting = true;

	/**
	 * 当获得视频质量相关的基本参数后，调用这个方法去更新UI中的数据
	 *
	 * @see VideoInfo
	 */
	@Override
	public void onBasicInfo(VideoInfo poVideo) {
		int resolution = poVideo.getHeight();
		// Reports the smaller side for a portrait video: a width of 1080 and height of 1920 gives
		// 1080. A landscape video, or one with a zero width, reports its height.
		if(poVideo.getHeight() > poVideo.getWidth() && poVideo.getWidth() > 0) {
			resolution = poVideo.getWidth();
		}else {
			resolution = poVideo.getHeight();
		}
		Log.i(TAG, "callOnBasicVideoInfo , bitrate:"
				+ poVideo.getBitrate() + " resolution:"
				+ resolution);
		uiHandler.post(new HeightUpdateRunnable(this,resolution, poVideo));

	}

	@Override
	public Serializable getSavedState() {
		return resultInfo;
	}


	Double peekSpeed;

	@Override
	public void onPeekSpeed(double peekSpeed) {
		DecimalFormat df = new DecimalFormat(".00");
		// Stored divided by 1024 and rounded to two decimals, the same way as the current speed.
		// Handler code 3 shows it as the peak speed.
		this.peekSpeed = Double.parseDouble(String.valueOf(
				df.format(peekSpeed / 1024)).replace(',', '.'));

	}

	@Override
	public Serializable getState() {
		return null;
	}

	@Override
	public void onTestEnd() {
		// Acts only while this is still the current state, so an end callback that arrives after
		// navigation only logs.
		if (uiState.getCurrentState() instanceof VideoPlayerState) {
			Log.i(TAG, "callOnTestEnd");
			this.uiHandler.sendEmptyMessage(3);
			
			
			// The state is saved before code 4 is handled 500 ms later, so the next state can find
			// this one's saved result.
			uiState.saveState(this);
			
			uiHandler.sendEmptyMessageDelayed(4, 500);
		} else {
			Log.e(TAG, "callOnTestEnd error, current ui state is not videoplayerstate, it is "
					+ (uiState.getCurrentState().getClass().getSimpleName()));
		}
	}

	/**
	 * Counts code 7 messages between probe reports, cycling 1 then 0.
	 */
	int probeTickCount = 0;

	/**
	 * Counts throughput messages handled while collecting. It drives the one-in-ten chart update.
	 */
	int tickCount = 0;

	public List<Float> getVmosHistory() {
		return vmosHistory;
	}
}
