/*
 * On construction, the container's contents are replaced with the dial layout, and this object
 * becomes the start button's listener. A click sends an empty event through the host. handleResult
 * treats every event alike and enters a new ProgressState.
 */
package com.ralverix.uistatesImpl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.taldevio.ui.event.UiEvent;

import java.io.Serializable;

import view.DialView;

/**
 * Shown when the test page has no network: the dial says so, and its button prepares the test
 * again (ProgressState), which checks the network anew.
 */
public class NoNetworkState implements StateNode, View.OnClickListener {
	private final ParseContext host;

	public NoNetworkState(ParseContext host) {
		this.host = host;
		LinearLayout container = (LinearLayout) host.getHost().getRootView().findViewById(R.id.layoutFragment);
		// The layout is inflated with no parent, so the layout params passed to addView below set
		// its size: it fills the container both ways.
		View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.dial_activity, null);
		// The container is emptied first, so the previous state's views do not stay beside the
		// dial.
		container.removeAllViews();
		container.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		((DialView) layout.findViewById(R.id.dialview)).setCenterText(container.getContext().getString(R.string.no_network));
		layout.findViewById(R.id.start_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		host.dispatchEvent(new UiEvent(), this);
	}

	@Override
	public void handleResult(ParseContext context, UiEvent event) {
		context.setState(new ProgressState(context));
	}

	@Override
	public void onEnter() {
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
