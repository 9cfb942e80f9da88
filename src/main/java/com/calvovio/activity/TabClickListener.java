package com.calvovio.activity;

import android.view.View;

/**
 * A tap on one of the four bottom tabs: marks it and shows its page.
 */
class TabClickListener implements View.OnClickListener {
	final MainActivity activity;
	final int index;

	TabClickListener(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.highlightTab(activity.tabViews[index]);
		activity.selectTab(index);
	}
}
