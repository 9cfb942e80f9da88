/*
 * Callback handed to the following list; it keeps the listener that opened the list and does
 * nothing on back.
 */
package com.calvovio.view.fragment;

class FollowDialogCallback implements
		FollowingListFragment.FavoriteCallback {
	
	final FollowingCountClickListener listener;
	FollowDialogCallback(FollowingCountClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onBackPressed() {

	}
}
