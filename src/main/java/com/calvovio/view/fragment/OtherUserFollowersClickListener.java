package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

/**
 * Opens FollowersListFragment for the loaded profile over main_root. userProfile must be set before
 * the click.
 */
class OtherUserFollowersClickListener implements View.OnClickListener {

	final OtherUserCenterFragment fragment;

	OtherUserFollowersClickListener(OtherUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getMainActivity()
				.showFragment(
						FollowersListFragment.newInstance(fragment.userProfile, new OtherUserFollowersCallback(
								this)), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
						R.anim.in_righttoleft, R.anim.out_lefttoright);

	}
}
