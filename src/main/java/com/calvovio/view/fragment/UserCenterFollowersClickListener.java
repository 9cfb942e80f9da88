/*
 * Each click builds a new FollowersListFragment and a new UserCenterFollowersCallback that points
 * back at this listener.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

/**
 * Opens FollowersListFragment for the shown profile; closing it reloads this fragment's header.
 */
class UserCenterFollowersClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    UserCenterFollowersClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // userProfile is read at click time, so the list shows whatever profile the fragment holds
        // at that moment.
        this.fragment.getMainActivity().showFragment(FollowersListFragment.newInstance(this.fragment.userProfile, new UserCenterFollowersCallback(this)), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
