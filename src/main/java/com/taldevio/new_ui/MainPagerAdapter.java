package com.taldevio.new_ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * The main screen's four pages, one kept fragment each: 0 phone and network information, 1 the
 * stored results, 2 the test page, 3 the settings.
 */
class MainPagerAdapter extends FragmentPagerAdapter {

	private final Fragment[] pages = { new InfoFragment(), new ResultListFragment(),
			new TestPageFragment(), new SettingFragment() };

	MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int position) {
		return pages[position];
	}

	/** After the activity is recreated, a page is the fragment that the FragmentManager restored. */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		pages[position] = (Fragment) super.instantiateItem(container, position);
		return pages[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}
}
