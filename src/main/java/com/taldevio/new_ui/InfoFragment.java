/*
 * Fills the four text views once when the view is created. The operator is read directly from
 * InfoCenter, while the network type, signal and location arrive later through the collector
 * callbacks, which write into the views saved here.
 */
package com.taldevio.new_ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsavan.collector.CollectorManager;
import com.lorsavan.device.location.LocationCompleteListener;
import com.lorsavan.device.signal.SignalCallback;
import com.lorsavan.info.InfoCenter;
import com.lorsavan.model.LocationInfo;
import com.lorsavan.model.SignalInfo;

/**
 * Main page 0: the phone's operator, network type, signal strength and location, as the
 * collectors report them.
 */
public class InfoFragment extends Fragment implements SignalCallback, LocationCompleteListener {

	Context context;
	TextView operatorView;
	TextView networkView;
	TextView signalView;
	TextView locationView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.a_info_fragment, container, false);
		// The callbacks use this context for their string formatting, so it must be set before the
		// requests below are made.
		context = root.getContext();
		operatorView = (TextView) root.findViewById(R.id.info_operator);
		networkView = (TextView) root.findViewById(R.id.info_network);
		signalView = (TextView) root.findViewById(R.id.info_signal);
		locationView = (TextView) root.findViewById(R.id.info_location);

		// The operator name is read only once here; later changes do not update it.
		operatorView.setText(context.getString(R.string.info_operator, InfoCenter.getInstance().getOperatorName(context)));
		// Registers this fragment for signal updates, which fill the network and signal views in
		// onSignalChanged.
		CollectorManager.getInstance().requestSignalStrength(context, this);
		CollectorManager.getInstance().requestLocation(context, context, this);
		return root;
	}

	@Override
	public void onSignalChanged(SignalInfo signalInfo) {
		networkView.setText(context.getString(R.string.info_network, signalInfo.getNetworkType()));
		signalView.setText(context.getString(R.string.info_signal, signalInfo.getDbm()));
	}

	/** Called on the location request's thread. */
	@Override
	public void onLocationComplete(final LocationInfo location) {
		// Posting to the view moves the text update onto the UI thread, since the callback arrives
		// on another thread.
		locationView.post(new Runnable() {
			@Override
			public void run() {
				// A null location shows info_no_location instead of coordinates, LAC and cell id.
				locationView.setText(location == null ? context.getString(R.string.info_no_location)
						: context.getString(R.string.info_location, location.getLatitude(), location.getLongitude(),
								location.getLac(), location.getCellId()));
			}
		});
	}
}
