package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

class LikeListClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    LikeListClickListener(UserProfileFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public void onClick(View v)
    {
      // Opens the FollowersListFragment screen for this user. When it finishes, the profile refetches
      // its header data.
      this.owner.getMainActivity().showFragment(FollowersListFragment.newInstance(this.owner.user, new LikeListRefreshListener(this)), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
  }
