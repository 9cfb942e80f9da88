package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

/**
 * Opens FollowingListFragment for the shown profile; returning from it reloads this fragment's
 * header.
 */
class EditProfileClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    EditProfileClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getMainActivity().showFragment(FollowingListFragment.newInstance(this.fragment.userProfile, new EditProfileCallback(this)), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
