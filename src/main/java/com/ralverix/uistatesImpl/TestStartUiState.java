/*
 * A StateNode start screen. The constructor builds or reuses the dial layout, sets the title from
 * AppConfig flags, clears the cache and wires the start button to StartClickListener. It posts
 * message 1 to ViewStateHandler, which sets the dial's center text. In the pro build it hides the
 * button and posts message 2 after 2 s, which records auto run and clicks the button in code. The
 * click dispatches a UiEvent back to this state, and handleResult moves the host to a StartState
 * whose auto-run flag is true only for request code 7.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Iterator;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.taldevio.AppConfig;
import com.taldevio.ui.event.UiEvent;
import com.norvedor.data.cache.CacheManager;

import view.DialView;

public class TestStartUiState implements StateNode{
	DialView dialView;
	Button startButton ;
	Context context;
	/**
	 * Built in a field initializer, so the handler exists before the constructor body posts
	 * messages. With no Looper argument it binds to the constructing thread's looper.
	 */
	private Handler handler = new ViewStateHandler(this);
	
	
	public TestStartUiState(ParseContext host){
		// When the previous layout is reused, inflateLayout may already set startButton; the
		// lookup below assigns it again in both cases.
		LinearLayout layout = (LinearLayout) this.inflateLayout(host);
		
		// Later checks overwrite earlier titles, so the last matching flag among operator, probe
		// and KQI meter wins. A missing title view only leaves the existing text.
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
					// Cuts at the first 市 and then at the first 省, e.g. "深圳市" becomes "深圳".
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
		
		this.context = layout.getContext();
		CacheManager.getInstance(context).clear();
		 // dialView must be set before ViewStateHandler handles message 1, which reads it.
		 dialView = (DialView) layout.findViewById(R.id.dialview);
		startButton = (Button)layout.findViewById(R.id.start_btn);
		startButton.setOnClickListener(new StartClickListener(this, host));
		
		handler.sendEmptyMessage(1);
		if(AppConfig.isPro){
			handler.sendEmptyMessageDelayed(2, 2000);
			
			// The button is only made INVISIBLE, so the performClick from message 2 still reaches
			// its listener.
			startButton.setVisibility(View.INVISIBLE);
		}
		if(AppConfig.showDial){
			// This local variable shadows the field, but both look up the same R.id.dialview in
			// the same layout.
			DialView dialView = (DialView) layout.findViewById(R.id.dialview);
			dialView.attachDecorView( host.getHost().getActivity().getWindow().peekDecorView(), 1);
		}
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
		// Request code 7 comes from StartClickListener when auto run is enabled; any other code
		// starts without auto run.
		if(event.requestCode==7){
			host.setState(new StartState(host, true));
		}else{
			host.setState(new StartState(host, false));
		}
		
	}
	public View inflateLayout(ParseContext host) {
		LinearLayout viewGroup = (LinearLayout)host.getHost().getRootView().findViewById(R.id.layoutFragment);
		
		// Runs the host's state iterator to its end, so lastState holds the last element, or null
		// when there are no states.
		Iterator<StateNode> iterator = host.getStates();
		StateNode lastState = null;
		while (iterator.hasNext()) {
			lastState = iterator.next();

		}
		// After a TestStateView the views already in the container are reused: the logo is hidden
		// and the start button shown. In every other case the container's children are replaced by
		// a fresh dial_activity view.
		if(lastState instanceof TestStateView){
			ImageView	logo = (ImageView) viewGroup.findViewById(R.id.logo);
			
			logo.setVisibility(View.GONE);
			startButton = (Button)viewGroup.findViewById(R.id.start_btn);
			startButton.setVisibility(View.VISIBLE);
		}else{
			LayoutInflater inflater = (LayoutInflater) viewGroup.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.dial_activity, null);
			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			viewGroup.removeAllViews();
			viewGroup.addView(v, viewParams);
				
			
		}
		return viewGroup;
	}
	

}
