/*
 * Lets the user choose the display language and stores the choice as an int under
 * MULTILANGUAGE_NEW in default SharedPreferences: 1 follows the system, 2 is simplified Chinese
 * and 3 is English. MainActivity reads the same codes at startup. applyLanguage saves a choice and
 * relaunches MainActivity so that the locale is applied.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.RadioButton;

public class MultiLanguageActivity extends Activity {
	ImageButton backButton = null;

	private SharedPreferences preferences = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_language);
		preferences = PreferenceManager
				.getDefaultSharedPreferences(MultiLanguageActivity.this);
		backButton = (ImageButton) findViewById(R.id.back);
		CustomNestRadioGroup radioGroup = (CustomNestRadioGroup) findViewById(R.id.multi_lang_rg);
		RadioButton followSystem = (RadioButton) findViewById(R.id.follow_system);
		RadioButton simpleChinese = (RadioButton) findViewById(R.id.simple_chinese);
		RadioButton english = (RadioButton) findViewById(R.id.english);
		
		/**
		 * 恢复设置之前的选项
		 */
		if(preferences.getInt("MULTILANGUAGE_NEW", 1)==1){
		followSystem.setChecked(true);
		}else if(preferences.getInt("MULTILANGUAGE_NEW", 1)==2){
			simpleChinese.setChecked(true);
		}else if(preferences.getInt("MULTILANGUAGE_NEW", 1)==3){
			english.setChecked(true);
		}
		
		backButton.setOnClickListener(new BackPressClickListener(this));
		radioGroup.setOnCheckedChangeListener(new LanguageCheckedListener(this,followSystem,simpleChinese,english));
	}

	/**
	 * Any value other than cn or en is stored as 1; commit writes synchronously, so the value is
	 * saved before MainActivity starts again.
	 */
	public void applyLanguage(String lang) {
		if (lang.equals("cn")) {
			preferences.edit().putInt("MULTILANGUAGE_NEW", 2).commit();
		} else if (lang.equals("en")) {
			preferences.edit().putInt("MULTILANGUAGE_NEW", 3).commit();
		} else {
			preferences.edit().putInt("MULTILANGUAGE_NEW", 1).commit();
		}
		
		Intent i = new Intent();
        i.setClass(MultiLanguageActivity.this,MainActivity.class);
        // CLEAR_TOP without SINGLE_TOP finishes the activities above an existing MainActivity and
        // recreates it, so its onCreate applies the stored language again.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.AgreementHelper.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.AgreementHelper.onResume(this);
	}
}
