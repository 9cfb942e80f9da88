package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

/**
 * Opens FollowingListFragment for the loaded profile over main_root, with push animations.
 * userProfile must be set before the click.
 */
class OtherUserFollowingClickListener implements View.OnClickListener {

	final OtherUserCenterFragment fragment;

	OtherUserFollowingClickListener(OtherUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getMainActivity()
				.showFragment(
						FollowingListFragment.newInstance(fragment.userProfile, new OtherUserFollowingCallback(
								this)), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
						R.anim.in_righttoleft, R.anim.out_lefttoright);

	}
}
