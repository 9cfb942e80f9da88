/*
 * FavoriteCallback for FollowingListFragment. On back it reruns the profile's initData, which
 * fetches the header info again.
 */
package com.calvovio.view.fragment;

class FollowListRefreshListener
    implements FollowingListFragment.FavoriteCallback
  {
    final FollowListClickListener clickListener;

    FollowListRefreshListener(FollowListClickListener clickListener)
    {
      this.clickListener = clickListener;
    }

    @Override
    public void onBackPressed()
    {
      this.clickListener.owner.initData();
    }
  }
