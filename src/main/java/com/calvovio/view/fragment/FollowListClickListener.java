package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

class FollowListClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    FollowListClickListener(UserProfileFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public void onClick(View v)
    {
      // Opens FollowingListFragment for this user. On back the profile refetches its header, so
      // changed counts show.
      this.owner.getMainActivity().showFragment(FollowingListFragment.newInstance(this.owner.user, new FollowListRefreshListener(this)), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
  }
