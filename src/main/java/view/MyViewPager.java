/*
 * Gates a ViewPager's swiping on one flag, false at start: while it is off, both touch hooks
 * return false without calling the pager's own handling, so no drag or fling can turn a page.
 */
package view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that swipes only while setScroll(true); the pages are changed by code.
 */
public class MyViewPager extends ViewPager {

	private boolean scroll = false;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScroll(boolean scroll) {
		this.scroll = scroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return scroll && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return scroll && super.onInterceptTouchEvent(event);
	}
}
