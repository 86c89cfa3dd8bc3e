/*
 * Shows the dial page while PreparePresenter gets a test ready. The constructor inflates the dial
 * into the shared fragment container, sets the title, starts PreparePresenter with this state as
 * its owner and posts message 0 to ProgressHandler to show the operator tip. handleResult posts
 * message 1 to stop the dial before it changes state. restart re-enters this state and dispatches
 * request code 5 or 2 itself, depending on network availability.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.ui.event.UiEvent;
import com.norvedor.util.NetworkUtils;

import java.io.Serializable;

import view.DialView;

/**
 * Prepares the test page: it shows the dial and a lookup tip while PreparePresenter gets ready,
 * then moves to the start screen, or to NoNetworkState without a network.
 */
public class ProgressState implements StateNode, Restartable{

	private static final String TAG=ProgressState.class.getName();
	Context context;
	ParseContext host;
	DialView dialView;
	LinearLayout layout;
	/**
	 * Messages sent without delay are handled in the order they are sent, so message 0, which
	 * assigns dialView, is processed before any later message 1 that stops it.
	 */
	private Handler handler = new ProgressHandler(this);

	/**
	 * 构造函数
	 */
	public ProgressState(ParseContext host) {
		this.host=host;

		layout=(LinearLayout) this.inflateLayout(host);

		// Later matching flags overwrite an earlier title, and each block ignores any failure,
		// such as a missing title view.
		if (AppConfig.isPro && !AppConfig.isCucc) {
			try {
				TextView text=(TextView)layout.findViewById(R.id.title_name);
				text.setText("SpeedVideo Pro");
			} catch (Exception e) {
			}
		}else if(AppConfig.isCucc){
			try {
				TextView text=(TextView)layout.findViewById(R.id.title_name);
				text.setText("SpeedVideo CUCC");
			} catch (Exception e) {
			}
		}
		if (AppConfig.isOperator) {
			try {
				TextView title_name = (TextView)layout.findViewById(R.id.title_name);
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
				TextView text=(TextView)layout.findViewById(R.id.title_name);
				text.setText("SpeedVideo for Probe");
			} catch (Exception e) {
			}
		}
		if(AppConfig.isKqiMeter){
			try {
				TextView text=(TextView)layout.findViewById(R.id.title_name);
				text.setText("SpeedVideo for KQIMeter");
			} catch (Exception e) {
			}
		}
		// Assigned before PreparePresenter starts. restart later reads it for the network check.
		context=host.getHost().getActivity();

		//获取运营商
		PreparePresenter info = new PreparePresenter(host,this);
		info.startPrepare();
		// The dial is attached to the window's decor view only when the dial is shown. Message 0
		// looks the dial up again either way.
		if (AppConfig.showDial) {
			dialView =(DialView)layout.findViewById(R.id.dialView);
			dialView.attachDecorView(host.getHost().getActivity().getWindow().peekDecorView(),1);
		}

		handler.sendEmptyMessage(0);
	}

	/**
	 * Returns the fragment container, not the inflated dial, so the layout field is the container
	 * and lookups search everything in it.
	 */
	public View inflateLayout(ParseContext controller) {
		LinearLayout rootLayout = (LinearLayout) controller.getHost()
				.getRootView().findViewById(R.id.layoutFragment);
		ImageView img;

		// Inflate new view.
		LayoutInflater li = (LayoutInflater) rootLayout.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = li.inflate(R.layout.dial, null);

		img=(ImageView)layout.findViewById(R.id.dialBackground);

		// The full background is stretched to fill its parent; the pro background keeps the size
		// the layout gives it.
		if (AppConfig.fullDialBackground) {
			img.setImageResource(R.drawable.dial_background);
			ViewGroup.LayoutParams para=img.getLayoutParams();
			para.width=ViewGroup.LayoutParams.FILL_PARENT;
			para.height=ViewGroup.LayoutParams.FILL_PARENT;
			img.setLayoutParams(para);
		} else {
			img.setImageResource(R.drawable.dial_background_pro);
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rootLayout.removeAllViews();
		rootLayout.addView(layout, lp);

		return rootLayout;

	}

	@Override
	public void onEnter() {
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
	public void handleResult(ParseContext controller, UiEvent event) {
		// A null event, or any code other than 5, takes the else branch and goes to the start
		// screen.
		if (event != null && 5 == event.requestCode) {
			handler.sendEmptyMessage(1);
			controller.setState(new NoNetworkState(controller));
		} else {
			handler.sendEmptyMessage(1);
			if(AppSettings.getInstance().isAutoRunEnabled()) {
				controller.setState(new StartState(controller, true));
			}else {
				controller.setState(new StartState(controller));
			}
		}
	}

	@Override
	public void restart() {
		// This state is made current before dispatching in both branches, so its handleResult
		// receives the event.
		if(!NetworkUtils.isNetworkAvailable(context)){
			host.setState(this);
			host.dispatchEvent(new UiEvent(5), this);
		}else{
			host.setState(this);
			host.dispatchEvent(new UiEvent(2), this);
		}
	}

}
