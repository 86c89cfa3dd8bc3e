/*
 * Form for adding a server entry. onCreate wires the back and save buttons and a two-choice server
 * type radio group, each to a listener that receives this activity. The address field, DbHelper
 * and isDefaultSelected flag are package-private, so those same-package listeners can reach them.
 * The save button is handled by ServerSaveClickListener.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.norvedor.entity.POServerselect;
import com.norvedor.entity.db.DbHelper;
import com.analytics.agent.AgreementHelper;

public class ServerCreate extends Activity {	
	EditText serverAddressInput = null;
	
	private Button saveButton = null;	
	private ImageButton backButton = null;
	
	DbHelper<POServerselect> dbHelper = new DbHelper<POServerselect>();
	
	/**
	 * Starts true, and nothing in this class changes it, so any update comes from the listeners.
	 */
	boolean isDefaultSelected = true;
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_server);
		
		backButton = (ImageButton)findViewById(R.id.ibt_back);
		backButton.setOnClickListener(new BackPressClickListener(ServerCreate.this));
		
		serverAddressInput = (EditText)findViewById(R.id.et_server_address);
		
		CustomNestRadioGroup serverTypeRadioGroup = (CustomNestRadioGroup) findViewById(R.id.rg_server_type);
		RadioButton electricPortalRadio =  ((RadioButton)findViewById(R.id.rb_electric_portal));
		RadioButton customizedServerRadio = ((RadioButton)findViewById(R.id.rb_customized_server));
		// The default is checked before the listener is attached, so the listener is not called
		// for this initial selection.
		electricPortalRadio.setChecked(true);
		serverTypeRadioGroup.setOnCheckedChangeListener(new ServerTypeCheckListener(ServerCreate.this,
		    electricPortalRadio, customizedServerRadio));
		
		saveButton = (Button)findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new ServerSaveClickListener(ServerCreate.this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
