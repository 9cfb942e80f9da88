package com.calvovio.view.fragment;

import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.fragment.LibFragment;

/**
 * Reports each fragment's page start and end to Umeng analytics under its simple class name.
 * isTrackable defaults to true.
 */
public abstract class AnalyticsFragment extends
		BaseFragment {
	// page start is reported under the fragment's class name
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	// page end is reported under the fragment's class name
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	public boolean isTrackable() {
		return true;
	}
}
