/*
 * Callback given to FollowingListFragment by EditProfileClickListener; its onBackPressed reruns
 * the owning UserCenterFragment's initData, which reloads avatar, title and user info.
 */
package com.calvovio.view.fragment;

class EditProfileCallback implements FollowingListFragment.FavoriteCallback {
    final EditProfileClickListener listener;

    EditProfileCallback(EditProfileClickListener editProfileClickListener) {
        this.listener = editProfileClickListener;
    }

    @Override
    public void onBackPressed() {
        this.listener.fragment.initData();
    }
}
