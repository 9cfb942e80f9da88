package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The user pages' tab strip: its tabs share the strip's width equally.
 */
public class UserPagerSlidingTabStrip extends PagerSlidingTabStrip {

	public UserPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public UserPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		shouldExpand = true;
	}
}
