package com.taldevio.new_ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Main page 2: the test page. Its layout holds the container (layoutFragment) that the test's
 * states show in.
 */
public class TestPageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.testfragment, container, false);
	}
}
