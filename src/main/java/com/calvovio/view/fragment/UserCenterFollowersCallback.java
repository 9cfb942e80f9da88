/*
 * Each click of UserCenterFollowersClickListener creates one of these, and it reaches the
 * UserCenterFragment through that listener's fragment field.
 */
package com.calvovio.view.fragment;

/**
 * Re-runs initData when the followers list closes.
 */
class UserCenterFollowersCallback implements FollowersListFragment.ClosedCallback {
    final UserCenterFollowersClickListener listener;

    UserCenterFollowersCallback(UserCenterFollowersClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClosed() {
        this.listener.fragment.initData();
    }
}
