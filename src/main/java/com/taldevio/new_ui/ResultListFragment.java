/*
 * Lists the POVideo rows from the database as text lines and opens the detail page for a tapped
 * row. The results list and the adapter rows are built together in refresh, so a list position
 * indexes straight into results.
 */
package com.taldevio.new_ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvedor.entity.POVideo;
import com.norvedor.entity.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Main page 1: the stored test results, one row each; a row opens its detail.
 */
public class ResultListFragment extends Fragment implements AdapterView.OnItemClickListener {

	ListView resultList;
	List<POVideo> results = new ArrayList<POVideo>();
	DbHelper<POVideo> dbHelper = new DbHelper<POVideo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.a_result_fragment, container, false);
		resultList = (ListView) root.findViewById(R.id.result_list);
		resultList.setOnItemClickListener(this);
		refresh();
		return root;
	}

	/** Reads the stored results again; does nothing before the page's view exists. */
	public void refresh() {
		// refresh can be called before onCreateView, so without this check resultList would be
		// null here.
		if (resultList == null) {
			return;
		}
		// results is replaced, not appended to, so it always matches the rows built below.
		results = dbHelper.queryForAll(POVideo.class);
		List<String> rows = new ArrayList<String>();
		for (POVideo video : results) {
			// Each row is the test time, the website name and "vMOS " followed by the score, with
			// two spaces between the parts.
			rows.add(video.gettestTime() + "  " + video.getWebsiteName() + "  vMOS " + video.getVMOS());
		}
		resultList.setAdapter(new ArrayAdapter<String>(resultList.getContext(), R.layout.a_result_item, rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ResultDetailvMOS.class);
		// The position maps to results because the adapter was built from this same list in the
		// same order.
		intent.putExtra("detail", results.get(position));
		startActivity(intent);
	}
}
