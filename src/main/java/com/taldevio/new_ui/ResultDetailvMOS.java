/*
 * Shows the full result of one video test. onCreate takes the record from the "detail" intent
 * extra or, failing that, the static sharedVideo, and runs it through VideoDataForShow.transfer.
 * It hands the object transfer returns to four show methods, each of which writes one group of
 * TextViews in the overview_detail layout. The activity registers with ActivityTracker only when
 * values are shown and unregisters on destroy, while AppConfig flags hide the share button and
 * Pro-only rows.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.externInterfaces.location.EventLocationChecker;
import com.taldevio.AppConfig;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.VideoDataForShow;
import com.analytics.agent.AgreementHelper;
import com.taldevio.ActivityTracker;

public class ResultDetailvMOS extends Activity{	
	private static final String TAG = ResultDetailvMOS.class.getName();
	LinearLayout layout = null;
	ImageButton shareButton = null;	
	/**
	 * Public static so ShareDetailActivity can read it when no intent extra is passed; it starts
	 * as an empty POVideo rather than null.
	 */
	public static POVideo sharedVideo = new POVideo();
	/**
	 * Kept as a field because showBasicInfo reads its bitrate switch info after transfer.
	 */
	VideoDataForShow<POVideo> videoDataForShow = null;

	POVideo video;
	
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
	}
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview_detail);
		
		Intent intent = getIntent();
		video = (POVideo) intent.getSerializableExtra("detail");
		if (video == null) {
			video = sharedVideo;// fall back to the shared video
		}
		videoDataForShow=new VideoDataForShow<POVideo>(video);
		
		// From here on video refers to the object transfer returns, not the record from the
		// intent.
		video = videoDataForShow.transfer();
		
		// If transfer() gives null, no values are filled and the activity is not added to
		// ActivityTracker, but the buttons below are still wired.
		if (video != null) {
			showVmosScores(video);
			showBasicInfo(video);
			showNetworkDetails(video);
			showLocationInfo(video);
			ActivityTracker.getInstance().addActivity(this);
		}
		
		layout = (LinearLayout) findViewById(R.id.ibt_back);
		layout.setOnClickListener(new BackPressClickListener(ResultDetailvMOS.this));

		shareButton = (ImageButton) findViewById(R.id.ibt_share);
		shareButton.setOnClickListener(new ShareButtonClickListener(ResultDetailvMOS.this));

        if (AppConfig.isCucc) {
        	shareButton.setVisibility(View.GONE);
        }
		Log.i(TAG, "show finish");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Runs even in the case where onCreate skipped addActivity.
		ActivityTracker.getInstance().removeActivity(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AgreementHelper.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AgreementHelper.onResume(this);
	}	
	
	/**
	 * Each value is prefixed with "" so numbers reach setText as strings; setText(int) would treat
	 * an int as a resource id.
	 */
	private void showVmosScores(POVideo video) {
		((TextView)findViewById(R.id.text_score)).setText(""+video.getVMOS());                
		((TextView)findViewById(R.id.txt_video_score)).setText(""+video.getSQuality());                
		((TextView)findViewById(R.id.txt_loading_score)).setText(""+video.getSLoading());                
		((TextView)findViewById(R.id.txt_stalling_score)).setText(""+video.getSStalling());
	}
	
	private void showBasicInfo(POVideo video) {
		((TextView)findViewById(R.id.txt_time)).setText(""+video.gettestTime());
		((TextView)findViewById(R.id.text_event_name)).setText(""+video.getNetworkType());

		((TextView)findViewById(R.id.txt_initial_buffering_duration)).setText(""+video.getInitialBufferingDurationUserPercept());
		((TextView)findViewById(R.id.txt_stall_ratio)).setText(""+video.getStallingRatio());
		((TextView)findViewById(R.id.txt_encoding_bitrate)).setText(""+video.getBiteRate());
		
		// Shows the shorter side for portrait video: width 720 and height 1280 gives 720. When the
		// width is 0 or not smaller, the height is shown as is, so 1920x1080 gives 1080.
		int height;
		if (video.getHeight() > video.getWidth() && video.getWidth() > 0) {
		    height = video.getWidth();
		} else {
		    height = video.getHeight();
		}
		
		((TextView)findViewById(R.id.txt_height)).setText(""+height);

		// Only adaptive tests with non-empty switch info reveal bitswitch_layout and relabel the
		// two QoE labels; otherwise the layout keeps its default visibility.
		if ( video.getTestType().toUpperCase().contains("ADAPTIVE") ) {
			String bitSwitch = videoDataForShow.getVmosInfoForShow().getBitrateSwitchInfo();
			if (bitSwitch != null && !bitSwitch.equals("")) {
				LinearLayout bitSwitchLayout = (LinearLayout)findViewById(R.id.bitswitch_layout);
				bitSwitchLayout.setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.bitswitch)).setText("" + bitSwitch);
				
				((TextView)findViewById(R.id.qoelabel1)).setText(R.string.qoe_label1);
				((TextView)findViewById(R.id.qoelabel2)).setText(R.string.qoe_label2);
			}
		}
		
		TextView siteView = (TextView)findViewById(R.id.site);
		siteView.setText(getSiteTitle(video));

		TextView scenarioView = (TextView) findViewById(R.id.tv_test_scenario);
		// The indoor detail is appended only when it is not null, not empty and not the literal
		// text "null"; for example, scenario "Indoor" with info "Floor 3" shows "Indoor Floor 3".
		if (video.getIndoorScenarioInfo() == null || video.getIndoorScenarioInfo().equals("")
		        || video.getIndoorScenarioInfo().equals("null")) {
		    scenarioView.setText(video.getScenario());
		} else {
		    scenarioView.setText(video.getScenario() + " " + video.getIndoorScenarioInfo());
		}

        // The scenario text is still filled above; non-Pro builds just hide its row.
        if (!AppConfig.isPro) {
		    View scenario = findViewById(R.id.test_scenario_layout);
		    scenario.setVisibility(View.GONE);
        }
	}
	
    /**
     * Builds "<site> <protocol> <encoding>" from the website name, test type and encoding.
     */
    private String getSiteTitle(POVideo video) {
        String siteTitle = "";

        // Order matters because matching is by substring: "LIVE DASH(ADAPTIVE)" must be tried
        // before "LIVE DASH", and both before plain "DASH", or a live adaptive test would get the
        // shorter label. Unknown types leave the protocol part empty.
        if (video.getTestType().toUpperCase().contains("HLS")) {
            siteTitle = "HLS";
        } else if (video.getTestType().toUpperCase().contains("HPD")) {
            siteTitle = "HPD";
        } else if (video.getTestType().toUpperCase().contains("LIVE DASH(ADAPTIVE)")) {
            siteTitle = "Live DASH Adaptive";
        } else if (video.getTestType().toUpperCase().contains("LIVE DASH")) {
            siteTitle = "Live DASH";
        } else if (video.getTestType().toUpperCase().contains("APP DASH(ADAPTIVE)")) {
            siteTitle = "OTT DASH Adaptive";
        } else if (video.getTestType().toUpperCase().contains("APP DASH")) {
            siteTitle = "OTT DASH";
        } else if (video.getTestType().toUpperCase().contains("DASH")) {
            siteTitle = "DASH";
        }

        // Known lowercase fragments are replaced by a display name; any other value is used
        // unchanged.
        String websiteName = video.getWebsiteName();
        if (websiteName != null && websiteName.contains("youku")) {
            websiteName = "Youku";
        } else if (websiteName != null && websiteName.contains("youtube")) {
            websiteName = "YouTube";
        } else if (websiteName != null && websiteName.contains("tencent")) {
            websiteName = "Tencent";
        } else if (websiteName != null && websiteName.contains("iqiyi")) {
            websiteName = "Iqiyi";
        } else if (websiteName != null && websiteName.contains("sohu")) {
            websiteName = "Sohu";
        } else if (websiteName != null && websiteName.contains("local")) {
            websiteName = "Local";
        } else if (websiteName != null && websiteName.contains("migu")) {
            websiteName = "Migu";
        } else if (websiteName != null && websiteName.contains("inke")) {
            websiteName = "Inke";
        }
        
        String videoEncoding = video.getVideoEncoding();
        // A null encoding becomes empty, so an HLS test with no encoding ends in "HLS " with a
        // trailing space.
        if (videoEncoding == null) {
            videoEncoding = "";
        }
        siteTitle = websiteName + " " + siteTitle + " " + videoEncoding;
        return siteTitle;
    }
	
	private void showLocationInfo(POVideo video ) {
		((TextView)findViewById(R.id.txt_cell_dBm)).setText(""+video.getCarrierAndDBm());		
		TextView durationAndSizeView = (TextView)findViewById(R.id.txt_duration_size);
		// Test types containing LIVE, in any case, get an empty duration and size field.
		if (video.getTestType() != null && video.getTestType().toUpperCase().contains("LIVE")) {
		    durationAndSizeView.setText("");
		} else {
		    durationAndSizeView.setText(""+video.getDurationAndSize());
		}
		
		TextView latitudeAndLongitudeView = (TextView)findViewById(R.id.txt_latitude_longtitude);
		TextView locationView = (TextView)findViewById(R.id.txt_location);
		// Records matched by EventLocationChecker show the event label and event location, and the
		// latitude/longitude view is left untouched.
		if(new EventLocationChecker().isAtEvent(video)){
			locationView.setText("MWC2016(Barcelona) " + new EventLocationChecker().getEventLocation(video));
		}else{
			latitudeAndLongitudeView.setText(video.getlatitude() + "/" + video.getlongtitude());
			locationView.setText("" + video.getLocation());
		}
	}
	
	private void showNetworkDetails(POVideo video) {
		// String.valueOf yields "true" or "false", shown as "True" or "False" once the first
		// letter is capitalised. The next field shows the user-defined initial-buffer peak when it
		// is positive, and the computed peak otherwise.
		String playedState = String.valueOf(video.isPlayed());
		((TextView)findViewById(R.id.txt_video_not_played)).setText(playedState.substring(0, 1).toUpperCase() +
		    playedState.substring(1));
		((TextView)findViewById(R.id.txt_mess_passed_in_first_5s)).setText("" + (video.getInitBufPeekThrUserDefined() > 0
		    ? video.getInitBufPeekThrUserDefined() : video.getInitBufPeekThr()));
		((TextView)findViewById(R.id.txt_avg_buffering_speed)).setText("" + video.getInitialBufferingDownlinkRateUserperceived());
		((TextView)findViewById(R.id.avg_dl_speed_for_play_peridos)).setText("" + video.getDlSpeedForPlayUserPercept());
		((TextView)findViewById(R.id.peek_dl_speed)).setText("" + video.getPeekDlSpeed());
		((TextView)findViewById(R.id.avg_speed_for_dl_file_user_percept)).setText("" + video.getDLSpeedForTotalProcessFromCreateUserPercept());
		((TextView)findViewById(R.id.max_single_buffer_time)).setText("" + video.getMax_single_buffer_time());
		((TextView)findViewById(R.id.count_buffer_times)).setText("" + video.getCount_buffer_times());
		((TextView)findViewById(R.id.total_buffer_time)).setText("" + (video.getTotal_buffer_time()));
		// Negative play times are shown as 0, so -1 becomes 0.
		long total_play_time = video.getTotal_play_time() >= 0 ? video.getTotal_play_time() : 0;
		((TextView)findViewById(R.id.total_length_time)).setText("" + total_play_time);
		((TextView)findViewById(R.id.avg_rtt_to_video_server)).setText("" + video.getFirstReachableHopAvgRttAfterVideo());
		((TextView)findViewById(R.id.avg_tcp_downlink_rate)).setText("" + video.getPingNumBytesVideoServerAvgRTT());
		((TextView)findViewById(R.id.text_server_ip)).setText(video.getVideoServerISPName() == null ? "" : video.getVideoServerISPName());
		// Non-Pro builds hide the ISP row after its text is set.
		if (!AppConfig.isPro) {
			View ispLayout = findViewById(R.id.isp_layout_diystream);
			ispLayout.setVisibility(View.GONE);
		}
	}
	
}
