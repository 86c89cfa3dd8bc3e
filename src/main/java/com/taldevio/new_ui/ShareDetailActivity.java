/*
 * Builds a shareable summary card for one video test. onCreate picks a layout by AppConfig.isPro
 * and sets the title from the build flags. It then takes the record from the "detail" extra, from
 * ResultDetailvMOS.sharedVideo or from the database, and showDetails fills the views. Those views
 * mix raw values from the record with scores from its VideoDataForShow transfer. share() starts
 * ShareChartThread and opens a OnekeyShare dialog with the image at screenshotPath, and
 * addressToggleListener is given the record so it handles taps on the location view.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ralverix.externInterfaces.location.EventLocationChecker;
import com.ralverix.uistatesImpl.PreparePresenter;
import com.taldevio.AppConfig;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.VideoDataForShow;
import com.norvedor.entity.db.DbHelper;
import com.norvedor.util.format.NumberFormatUtils;
import com.analytics.agent.AgreementHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShareDetailActivity extends Activity{
	Button shareButton;
	
	String screenshotPath = "/sdcard/revealer/taldevio/Screen_speed_chart_share.png";
	
	TextView vmosView;
	TextView sQualityView;
	TextView sLoadingView;
	TextView sStallingView;
	TextView pingView;
	TextView ispView;
	TextView bitRateView;
	TextView siteView;
	
	TextView initBufferView;
	TextView downlinkSpeedView;
	
	TextView networkTypeView;
	TextView locationView;
	TextView scenarioView;
	TextView modelView;
	TextView timeView;
	
	ImageView vmosIcon;
	
	ImageButton backButton = null;
	/**
	 * Created with the activity reference during construction, before onCreate; showDetails
	 * supplies the record later through setVideo.
	 */
	private AddressToggleClickListener addressToggleListener=new AddressToggleClickListener(ShareDetailActivity.this);
    private DbHelper<POVideo> dbHelper;
	
	private POVideo loadLatestVideo() {
        dbHelper = new DbHelper<POVideo>();
        // Only the first element of the returned list is used; a null or empty result gives null.
        List<POVideo> detailList = dbHelper.queryForAll(POVideo.class, 1);
        
        if (detailList != null && detailList.size() > 0) {
                return detailList.get(0);
        }
        
        return null;
	}
	
	/**
	 * Country is skipped only when it is exactly "null", city and street when they contain "null".
	 * When expanded is false, the text is cut to the 15 characters of "Example Road 12" plus "...": a
	 * 20-character address becomes its first 15 characters followed by "...".
	 */
	final String formatAddress(POVideo video, boolean expanded){
		// Parts are joined with single spaces, so a skipped city still leaves the country followed
		// by a space before the street.
		StringBuffer addressBuffer = new StringBuffer();
		if(video.getCountry() != null && !video.getCountry().equals("null")){
			addressBuffer.append(video.getCountry());
			addressBuffer.append(" ");
		}
		if(video.getCity() != null && !video.getCity().contains("null")){
			addressBuffer.append(video.getCity());
			addressBuffer.append(" ");
		}
		if(video.getStreet() != null && !video.getStreet().contains("null")){
			addressBuffer.append(video.getStreet());
		}
		String adjustedAddress;
		if(expanded){
			adjustedAddress = addressBuffer.toString();
		}else{
			adjustedAddress = "Example Road 12";
			int maxLength = adjustedAddress.length();
			if(addressBuffer.length() > maxLength){
				adjustedAddress = addressBuffer.substring(0, maxLength) + "...";
			}else{
				adjustedAddress = addressBuffer.toString();
			}
		}			
		return adjustedAddress;
	}
	
	/**
	 * The VMOS score, sub-scores, ping and coordinates come from the transferred object, while the
	 * ISP, bitrate, speeds, network, model and time come from the original record.
	 */
	private void showDetails(POVideo video) {
		vmosView = (TextView)findViewById(R.id.vmos_value);
		sQualityView = (TextView)findViewById(R.id.s_quality_value);
		sLoadingView = (TextView)findViewById(R.id.s_loading_value);
		sStallingView = (TextView)findViewById(R.id.s_stalling_value);
		pingView = (TextView)findViewById(R.id.ping_value);
		ispView = (TextView)findViewById(R.id.isp_label01_value);
		bitRateView = (TextView)findViewById(R.id.bite_rate_value);
		siteView = (TextView)findViewById(R.id.site);
		
		initBufferView = (TextView)findViewById(R.id.txt_mess_passed_in_first_5s);
		downlinkSpeedView = (TextView)findViewById(R.id.avg_speed_for_dl_file_user_percept);
		
		networkTypeView = (TextView)findViewById(R.id.text_event_name);
		locationView = (TextView)findViewById(R.id.tv_share_location);
		modelView = (TextView)findViewById(R.id.tv_share_model);
		timeView = (TextView)findViewById(R.id.tv_share_time);
		vmosIcon = (ImageView)findViewById(R.id.iv_default);
		
		VideoDataForShow<POVideo> videoDataForShow = new VideoDataForShow<POVideo>(video);
		POVideo shareVideo = videoDataForShow.transfer();
		
		sQualityView.setText(shareVideo.getSQuality()+"");
		sLoadingView.setText(shareVideo.getSLoading()+"");
		sStallingView.setText(shareVideo.getSStalling()+"");
		pingView.setText(shareVideo.getPingNumBytesVideoServerAvgRTT() + " ms");
		ispView.setText(video.getVideoServerISPName()+"");
		// The int cast drops any fraction before " kbps" is appended.
		bitRateView.setText((int)video.getBiteRate()+" kbps");
		siteView.setText(buildSiteLabel(video) + "");
		vmosView.setText(shareVideo.getVMOS()+"");		
		// Shows the user-defined peak when it is positive, as ResultDetailvMOS does, and the
		// computed peak otherwise; the value is then divided by 1024 and formatted to two
		// decimals.
		initBufferView.setText(NumberFormatUtils.format(
		    (video.getInitBufPeekThrUserDefined() > 0 ? video.getInitBufPeekThrUserDefined() : video.getInitBufPeekThr()) / 1024, 2) + " Mbps");
		// Dividing by 1024.0 keeps the fraction, so 3072 becomes 3.0 before it is formatted to two
		// places.
		downlinkSpeedView.setText(NumberFormatUtils.format(video.getDLSpeedForTotalProcessFromCreateUserPercept() / 1024.0, 2) + " Mbps");
		
		String networkType = video.getNetworkType();
		// Strips the platform prefix, so "NETWORK_TYPE_LTE" becomes "LTE". "wifi" in any case
		// shows as "WiFi" with no operator; every other type shows as the operator name plus the
		// type.
		if (networkType != null && networkType.contains("NETWORK_TYPE_")) {
			networkType = networkType.replace("NETWORK_TYPE_", "");
		}
		if (networkType != null && networkType.toLowerCase().equals("wifi")) {
			networkTypeView.setText("WiFi");
		} else {
			networkTypeView.setText(getOperatorName(video) + " " + networkType);
		}
		
		addressToggleListener.setVideo(video);
		locationView.setOnClickListener(addressToggleListener);
		if(new EventLocationChecker().isAtEvent(video)){
			locationView.setText("MWC2016(Barcelona) " + new EventLocationChecker().getEventLocation(video));
		}else{
			// When the short address is empty, the address label switches to the share_location
			// string and the coordinates are shown to three decimals.
			if(shortAddress(video).length() != 0)
			    locationView.setText(""+shortAddress(video));
			else{
				TextView addressText = (TextView)findViewById(R.id.txt_address);
				addressText.setText(getResources().getString(R.string.share_location));
			    locationView.setText(NumberFormatUtils.format(shareVideo.getlatitude(), 3) + "/" + NumberFormatUtils.format(shareVideo.getlongtitude(), 3));
			}
		}
		modelView.setText(""+video.getModel());
		timeView.setText(""+formatStartTime(video));
		
		// Picks the star icon by VMOS band: below 2 one star, [2,3) two, [3,3.5) three, [3.5,4)
		// four, and 4 or above five; for example, 3.7 gives four stars.
		if(shareVideo.getVMOS()<2)
		{
			vmosIcon.setImageResource(R.drawable.icon_vmos_1_star);
		}
		else if(shareVideo.getVMOS()>=2 && shareVideo.getVMOS()<3)
		{
			vmosIcon.setImageResource(R.drawable.icon_vmos_2_star);
		}
		else if(shareVideo.getVMOS()>=3 && shareVideo.getVMOS()<3.5)
		{
			vmosIcon.setImageResource(R.drawable.icon_vmos_3_star);
		}
		else if(shareVideo.getVMOS()>=3.5 && shareVideo.getVMOS()<4)
		{
			vmosIcon.setImageResource(R.drawable.icon_vmos_4_star);
		} 
		else if (shareVideo.getVMOS() >= 4) {
		    vmosIcon.setImageResource(R.drawable.icon_vmos_5_star);
		}
		// Only Pro builds fill the scenario view, and they append the indoor info unless it is
		// null, empty or the text "null".
		if (AppConfig.isPro) {
			scenarioView = (TextView) findViewById(R.id.tv_test_scenario);
			if (video.getIndoorScenarioInfo() == null || video.getIndoorScenarioInfo().equals("")
			        || video.getIndoorScenarioInfo().equals("null")) {
				scenarioView.setText(video.getScenario());
			} else {
				scenarioView.setText(video.getScenario() + " " + video.getIndoorScenarioInfo());
			}
		}
	}
	
	private String formatStartTime(POVideo video) {
		long startTime = video.getStartcreatetime_millions();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Start times of zero or below give an empty string; otherwise the local time is shown as
		// year-month-day hours:minutes.
		return startTime > 0 ? sdf.format(new Date(startTime)) : "";
	}
	
	private void updateTitle() {
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		// Later checks overwrite earlier ones, so when several flags are set the last matching
		// block wins, in the order Pro, Cucc, Operator, Probe, KqiMeter.
		if (AppConfig.isPro && !AppConfig.isCucc) {
			titleTextView.setText("SpeedVideo Pro");
		} else if (AppConfig.isCucc) {
			titleTextView.setText("SpeedVideo CUCC");
		}
		if (AppConfig.isOperator) {
			if (PreparePresenter.addressInfo != null && PreparePresenter.addressInfo.city != null) {
				// The city name is cut at the first of two suffix characters and the part before
				// it is kept; a city with neither character is kept whole.
				titleTextView.setText("SpeedVideo "
				    + PreparePresenter.addressInfo.city.split("市")[0].split("省")[0]);
			} else {
				titleTextView.setText("SpeedVideo Operator");
			}

		}
		if (AppConfig.isProbe) {
			try {
				titleTextView.setText("SpeedVideo for Probe");
			} catch (Exception e) {
			}
		}
		if (AppConfig.isKqiMeter) {
			try {
				titleTextView.setText("SpeedVideo for KQIMeter");
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Assembles the address the same way as formatAddress, then cuts just after the first marker
	 * character found, trying three markers in fixed order; a marker at index 0 does not count. If
	 * that marker sits at index 5, the first 6 characters are returned, and with no marker the
	 * whole text is returned.
	 */
	private String shortAddress(POVideo video){
		StringBuffer addressBuffer = new StringBuffer();
		if(video.getCountry() != null && !video.getCountry().equals("null")){
			addressBuffer.append(video.getCountry());
			addressBuffer.append(" ");
		}
		if(video.getCity() != null && !video.getCity().contains("null")){
			addressBuffer.append(video.getCity());
			addressBuffer.append(" ");
		}
		if(video.getStreet() != null && !video.getStreet().contains("null")){
			addressBuffer.append(video.getStreet());
		}
		
		if(addressBuffer.indexOf("路") > 0){
			return addressBuffer.substring(0, addressBuffer.indexOf("路") + 1);
		}
		if(addressBuffer.indexOf("街") > 0){
			return addressBuffer.substring(0, addressBuffer.indexOf("街") + 1);
		}
		if(addressBuffer.indexOf("区") > 0){
			return addressBuffer.substring(0, addressBuffer.indexOf("区") + 1);
		}else{
			return addressBuffer.toString();
		}
	}
	
	/**
	 * Starts ShareChartThread, then sets up the dialog on this thread: single sign-on is disabled
	 * during authorization, the image comes from screenshotPath, the text is empty, and results go
	 * to ShareCallbackListener.
	 */
	final void share() {
		ShareChartThread shareChartThread = new ShareChartThread(ShareDetailActivity.this);
		shareChartThread.start();
		
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setImagePath(screenshotPath);
		oks.setText("");
		oks.setCallback(new ShareCallbackListener(ShareDetailActivity.this));
		oks.show(ShareDetailActivity.this);
	}
	
	private String getOperatorName(POVideo video) {
		String operatorName = "";

		// The operator is left empty when it is null or the text "null", which leaves a leading
		// space before the network type.
		if (video.getNetworkOperatorName() != null && !video.getNetworkOperatorName().equals("null")) {
			operatorName = video.getNetworkOperatorName();
		}

		return operatorName;
	}
	
	/**
	 * The label has the form "<site> <height>P <protocol> (<encoding>)": site "local", a 720x1280
	 * video, HLS and encoding "H264" give "local 720P HLS (H264)".
	 */
	private String buildSiteLabel(POVideo video) {
        StringBuffer siteLabel = new StringBuffer();
        String ct = video.getWebsiteName();
        String t = video.getTestType().toLowerCase();
        
        int height;
        if (video.getHeight() > video.getWidth() && video.getWidth() > 0) {
            height = video.getWidth();
        } else {
            height = video.getHeight();
        }
        
        String encoding = video.getVideoEncoding();
        
        // The first two names must match exactly, while the rest match by substring; unmatched
        // names are appended unchanged.
        if (ct != null && ct.equals("youku")) {
            ct = "Youku";
        } else if (ct != null && ct.equals("youtube")) {
            ct = "YouTube";
        } else if (ct != null && ct.contains("tencent")) {
            ct = "Tencent";
        } else if (ct != null && ct.contains("iqiyi")) {
            ct = "Iqiyi";
        } else if (ct != null && ct.contains("local")) {
            ct = "local";
        } else if (ct != null && ct.contains("migu")) {
            ct = "Migu";
        }
        
        siteLabel.append(ct);
        siteLabel.append(" ");
        siteLabel.append(height);
        siteLabel.append("P ");
        if (t.contains("hls")) {
            siteLabel.append("HLS");
        } else if (t.contains("hpd")) {
            siteLabel.append("HPD");
        } else if (t.contains("dash")) {
            siteLabel.append("DASH");
        }
        
        if (encoding != null && !encoding.equals("")) {
            siteLabel.append(" (");
            siteLabel.append(encoding);
            siteLabel.append(")");
        }
        
        return siteLabel.toString();
    }
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		if (AppConfig.isPro) {
			setContentView(R.layout.share_show_detail_acty_for_private);
		} else {
			setContentView(R.layout.share_show_detail_acty);
		}
		
		updateTitle();

		Intent intent = getIntent();
		// Without the extra, sharedVideo is shown when it is non-null; loadLatestVideo runs only
		// when both are null.
		POVideo video = (POVideo) intent.getSerializableExtra("detail");
		if (video == null && ResultDetailvMOS.sharedVideo != null) { 
			video = ResultDetailvMOS.sharedVideo;
		} else if (video == null) {
			video = loadLatestVideo();
		}
		
		// When no source yields a record, the views keep their layout defaults and neither button
		// is wired.
		if (video != null) {
			showDetails(video);
			
			shareButton = (Button) findViewById(R.id.btn_share);
			shareButton.setOnClickListener(new ShareDetailActionListener(ShareDetailActivity.this));
			backButton = (ImageButton) findViewById(R.id.ibt_back);
			backButton.setOnClickListener(new BackPressClickListener(ShareDetailActivity.this));
		}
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
}
