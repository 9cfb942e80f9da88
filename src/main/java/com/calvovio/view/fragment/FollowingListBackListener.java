package com.calvovio.view.fragment;

import android.view.View;

/**
 * The back button of the user list: the opener is told, then the list closes.
 */
class FollowingListBackListener implements View.OnClickListener {
	final FollowingListFragment fragment;

	FollowingListBackListener(FollowingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.callback != null) {
			fragment.callback.onBackPressed();
		}
		fragment.getMainActivity().goBack();
	}
}
