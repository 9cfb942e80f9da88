/*
 * Close callback for FollowersListFragment. When that screen closes, it reruns the owning
 * profile's initData so the header counts are fetched again.
 */
package com.calvovio.view.fragment;

class LikeListRefreshListener
    implements FollowersListFragment.ClosedCallback
  {
    final LikeListClickListener clickListener;

    LikeListRefreshListener(LikeListClickListener clickListener)
    {
      this.clickListener = clickListener;
    }

    @Override
    public void onClosed()
    {
      this.clickListener.owner.initData();
    }
  }
