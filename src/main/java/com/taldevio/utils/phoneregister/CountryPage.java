/*
 * Shows a single-choice list built from a table of string rows and returns the picked row's first
 * column as the result extra "id". Each label is the second column, then " +", then the third
 * column. The row whose first column equals the "currentId" extra starts checked.
 */
package com.taldevio.utils.phoneregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the countries of the SMS service; the chosen one's id goes back as the result extra "id".
 * The extra "currentId" marks the current one.
 */
public class CountryPage extends Activity implements AdapterView.OnItemClickListener {

	private String[][] countries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		countries = cn.a.c_2.countries();
		String[] names = new String[countries.length];
		for (int i = 0; i < countries.length; i++) {
			names[i] = countries[i][1] + " +" + countries[i][2];
		}
		ListView list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		for (int i = 0; i < countries.length; i++) {
			// When the extra is missing, equals(null) is false, so no row starts checked.
			list.setItemChecked(i, countries[i][0].equals(getIntent().getStringExtra("currentId")));
		}
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes countries directly because the names were built in the same order.
		setResult(RESULT_OK, new Intent().putExtra("id", countries[position][0]));
		finish();
	}
}
