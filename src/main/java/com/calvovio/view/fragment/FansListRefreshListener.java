package com.calvovio.view.fragment;

class FansListRefreshListener
    implements FansListFragment.RefreshCallback
  {
    final FansListClickListener clickListener;

    FansListRefreshListener(FansListClickListener paramFansListClickListener)
    {
      this.clickListener = paramFansListClickListener;
    }

    @Override
    public void onRefresh()
    {
      // initData fetches the icon and counts again; the posts list is then redrawn.
      this.clickListener.owner.initData();
      this.clickListener.owner.adapter.notifyDataSetChanged();
    }
  }
