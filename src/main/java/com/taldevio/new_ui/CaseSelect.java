/*
 * Activity that lists selectable cases: it passes its list container to an AppPaths adapter,
 * attaches a CaseSelectListener, then calls populate. The back button finishes through
 * BackPressClickListener. Pause and resume are reported to the analytics helper.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.taldevio.R;
import com.taldevio.new_ui.cases.AppPaths;

public class CaseSelect extends Activity {
	private static final String TAG = CaseSelect.class.getName();
	private Context context;

	ImageButton backButton = null;
	LinearLayout listContainer = null;
	AppPaths adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_select);
		this.context = this;

		listContainer = (LinearLayout) findViewById(R.id.case_select_list_container);
		// The adapter gets the container itself rather than an adapter-backed list view.
		adapter = new AppPaths(listContainer);
		adapter.setListener(new CaseSelectListener(this));
		adapter.populate();

		backButton = (ImageButton) findViewById(R.id.caseselect_backButton);
		backButton.setOnClickListener(new BackPressClickListener(CaseSelect.this));
	}


	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume below; every page here reports both.
		com.analytics.agent.AgreementHelper.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.AgreementHelper.onResume(this);
	}

}
