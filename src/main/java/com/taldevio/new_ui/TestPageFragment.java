package com.taldevio.new_ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralverix.ParseContext;
import com.ralverix.ParseContextImpl;
import com.ralverix.uistatesImpl.ProgressState;

/**
 * Main page 2: the test page. Its layout holds the container (layoutFragment) that the test's
 * states show in.
 */
public class TestPageFragment extends Fragment {

	/** The test's state machine, with this page as its host. */
	final ParseContext parseContext = new ParseContextImpl(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.testfragment, container, false);
	}

	/** The test starts with its preparation, which ends on the start screen. */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		parseContext.setState(new ProgressState(parseContext));
	}

	/** The page's root view, which holds the container (layoutFragment) that the states show in. */
	public View getRootView() {
		return getView();
	}
}
