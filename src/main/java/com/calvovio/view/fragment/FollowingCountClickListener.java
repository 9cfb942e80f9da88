/*
 * Opens the following list when the follow count is clicked. It passes the user center's current
 * userInfo and a FollowDialogCallback tied to this listener, and slides the list in over
 * main_root.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

class FollowingCountClickListener implements View.OnClickListener {
	final MyUserCenterFragment fragment;

	FollowingCountClickListener(MyUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FollowingListFragment following = FollowingListFragment
				.newInstance(fragment.userInfo, new FollowDialogCallback(this));
		fragment.getMainActivity().showFragment(
				following, R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
				R.anim.out_lefttoright);
	}
}
