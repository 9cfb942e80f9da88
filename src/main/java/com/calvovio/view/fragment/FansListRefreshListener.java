/*
 * Callback that FansListClickListener hands to FollowingListFragment. On back it reruns the owning
 * profile's initData, then tells its adapter that the data changed.
 */
package com.calvovio.view.fragment;

class FansListRefreshListener
    implements FollowingListFragment.FavoriteCallback
  {
    final FansListClickListener clickListener;

    FansListRefreshListener(FansListClickListener clickListener)
    {
      this.clickListener = clickListener;
    }

    @Override
    public void onBackPressed()
    {
      this.clickListener.owner.initData();
      this.clickListener.owner.adapter.notifyDataSetChanged();
    }
  }
