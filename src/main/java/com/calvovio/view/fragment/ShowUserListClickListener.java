/*
 * Click listener on the user center that opens the followers list for the displayed user, sliding
 * it in over main_root. The list gets a UserListCallback linked back to this listener.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

class ShowUserListClickListener implements View.OnClickListener {
    final MyUserCenterFragment fragment;

    ShowUserListClickListener(MyUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens FollowersListFragment for the current userInfo over R.id.main_root. Its done callback
        // does nothing.
        FollowersListFragment followersList = FollowersListFragment
                .newInstance(fragment.userInfo, new UserListCallback(this));
        fragment.getMainActivity().showFragment(
                followersList, R.id.main_root,
                R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
                R.anim.out_lefttoright);
    }
}
