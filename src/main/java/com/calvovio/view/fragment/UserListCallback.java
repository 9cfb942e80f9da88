/*
 * Closed callback for the followers list; it keeps the listener that opened the list and takes no
 * action on close.
 */
package com.calvovio.view.fragment;

class UserListCallback implements FollowersListFragment.ClosedCallback {

    final ShowUserListClickListener parent;

    UserListCallback(ShowUserListClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClosed() {

    }
}
