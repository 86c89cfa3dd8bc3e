/*
 * Lists stored server entries. refreshServerList reloads every POServerselect through DbHelper and
 * rebuilds the adapter. It runs in onCreate and again on each onResume, so table changes made
 * while this screen was in the background appear when it returns.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.norvedor.entity.POServerselect;
import com.norvedor.entity.db.DbHelper;
import com.analytics.agent.AgreementHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ServerSelect extends Activity {
	
	private ListView serverListView;							
	private ServerAdapter adapter;
	
	ImageButton backButton = null;
	
	private DbHelper<POServerselect> dbHelper = new DbHelper<POServerselect>();
	
	private List<POServerselect> servers = new ArrayList<POServerselect>();
	private HashMap<POServerselect, Integer> serverIndexMap;
	
	public void refreshServerList(){
		servers = dbHelper.queryForAll(POServerselect.class);
		serverIndexMap = new LinkedHashMap<POServerselect, Integer>();
		// Walks the list backwards into an insertion-ordered map, so the adapter gets the entries
		// in reverse query order with their original indexes: [A, B, C] becomes C→2, B→1, A→0.
		for(int i = servers.size() - 1; i >= 0; i--){
			POServerselect server = servers.get(i);
			serverIndexMap.put(server, i);
		}
		adapter = new ServerAdapter(ServerSelect.this, serverIndexMap, R.layout.server_item);
		serverListView.setAdapter(adapter);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_list_activty);
		
		backButton = (ImageButton)findViewById(R.id.ibt_back);
		backButton.setOnClickListener(new BackPressClickListener(ServerSelect.this));
		
		ImageButton addServerButton = (ImageButton)findViewById(R.id.ibt_server_add);
		addServerButton.setOnClickListener(new ServerAddClickListener(ServerSelect.this));
		
		serverListView = (ListView) findViewById(R.id.listview);
		// The transparent cache hint lets the list background show through while scrolling, and
		// single choice mode lets one row be marked as selected.
		serverListView.setCacheColorHint(Color.TRANSPARENT);
		serverListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		refreshServerList();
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
		
		refreshServerList();
	}
}
