/*
 * A StateNode screen built on the dial layout. The constructor records the state it replaces,
 * inflates dial_activity into the fragment container and sets the title from AppConfig flags. It
 * may attach the DialView to the window decor, then clears the cache and posts message 0 at once
 * and message 1 after 2 s to DialStateHandler. Any result event posts message 2 and moves the host
 * to a StartState. Auto run is turned on only in the pro build, when the replaced state was not a
 * ProgressState and auto run is enabled.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.ui.event.UiEvent;
import com.norvedor.data.cache.CacheManager;

import view.DialView;

public class DialUiState implements StateNode {
	/**
	 * handleResult reads this to decide whether the next StartState may start in auto-run mode.
	 */
	private StateNode previousState = null;
	private Handler handler = new DialStateHandler(this);
	Context context;
	ParseContext host;
	LinearLayout layout;
	DialView dialView ;

	public DialUiState(ParseContext host) {
		this.context = host.getHost().getActivity();
		this.host = host;
		// Read in the constructor, before this object can be the host's current state, so it names
		// the screen being replaced.
		this.previousState = host.getCurrentState();
		layout = (LinearLayout) this.inflateLayout(host);

		// The title checks run in sequence and later ones overwrite earlier text, so when several
		// flags are set the last match among operator, probe and KQI meter wins. Each lookup is
		// wrapped, so a missing title view leaves the layout's own text.
		if(AppConfig.isPro&&!AppConfig.isCucc){
			try{
				TextView titleTv = (TextView) layout.findViewById(R.id.title_tv);
				titleTv.setText("SpeedVideo Pro");
			}catch(Exception e){
				
			}
		}else if(AppConfig.isCucc){
			try{
				TextView titleTv = (TextView) layout.findViewById(R.id.title_tv);
				titleTv.setText("SpeedVideo Northwind");
			}catch(Exception e){
				
			}
		}
		if(AppConfig.isOperator){
			try{
				TextView titleTv = (TextView) layout.findViewById(R.id.title_tv);
				if(PreparePresenter.addressInfo!=null&&PreparePresenter.addressInfo.city!=null){
					// Cuts at the first 市 and then at the first 省, e.g. "深圳市" gives "深圳" and
					// "广东省深圳市" gives "深圳市" cut to "广东省深圳" and then to "广东".
					String cityname = PreparePresenter.addressInfo.city.split("市")[0].split("省")[0];
					titleTv.setText("SpeedVideo "+cityname);
				}else{
					titleTv.setText("SpeedVideo Operator");
				}
			}catch(Exception e){
				
			}
		}
		if(AppConfig.isProbe){
			try{
				TextView titleTv = (TextView) layout.findViewById(R.id.title_tv);
				titleTv.setText("SpeedVideo for Probe");
			}catch(Exception e){
				
			}
		}
		if(AppConfig.isKqiMeter){
			try{
				TextView titleTv = (TextView) layout.findViewById(R.id.title_tv);
				titleTv.setText("SpeedVideo for KQIMeter");
			}catch(Exception e){
				
			}
		}
		// dialView is assigned only when showDial is set and stays null otherwise.
		if(AppConfig.showDial){
			
			dialView = (DialView) layout.findViewById(R.id.dialview);
			dialView.attachDecorView( host.getHost().getActivity().getWindow().peekDecorView(), 1);
		}
		CacheManager.getInstance(context).clear();
		handler.sendEmptyMessage(0);
		// Message 1 reaches DialStateHandler 2000 ms after message 0.
		startDelayedCheck();
	}

	final void startDelayedCheck() {
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	public Serializable getState() {
		return null;
	}

	@Override
	public Serializable getSavedState() {
		return null;
	}

	
	
	@Override
	public void onEnter() {

	}

	@Override
	public void handleResult(ParseContext host, UiEvent event) {
		// Message 2 is posted before the host switches away from this state.
		handler.sendEmptyMessage(2);
		if(AppConfig.isPro){
			if(previousState instanceof ProgressState){
				host.setState(new StartState(host));
			}else {
				if(AppSettings.getInstance().isAutoRunEnabled()){
					host.setState(new StartState(host,true));
				}else {
					host.setState(new StartState(host));
				}
			}	
		}else{
			host.setState(new StartState(host));
		}

	}

	/**
	 * Removes every child of the layoutFragment container, adds a newly inflated dial_activity
	 * view that fills it, and returns the container rather than the inflated view. Because of
	 * this, the constructor's findViewById calls search the whole container.
	 */
	public View inflateLayout(ParseContext host) {
		layout = (LinearLayout) host.getHost().getRootView()
				.findViewById(R.id.layoutFragment);

		LayoutInflater inflater = (LayoutInflater) layout.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dial_activity, null);
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	
		layout.removeAllViews();
		layout.addView(v, viewParams);
		return layout;
	}

}
