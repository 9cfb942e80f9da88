package com.calvovio.view.fragment;

import android.os.Bundle;

import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;

/**
 * The list of a profile's followers as opened from a profile page's follower count: the page is
 * told when the list is left, so it reads its counts again.
 */
public class FollowersListFragment extends FollowingListFragment {

	/** Told when the list is left. */
	interface ClosedCallback {
		void onClosed();
	}

	static FollowersListFragment newInstance(UserProfile user, final ClosedCallback callback) {
		FollowersListFragment list = new FollowersListFragment();
		Bundle arg = new Bundle();
		arg.putSerializable(ARG_KEY, user);
		list.setArguments(arg);
		list.setCallback(new FavoriteCallback() {
			@Override
			public void onBackPressed() {
				callback.onClosed();
			}
		});
		return list;
	}

	@Override
	String listUrl() {
		return ApiEndpoints.followersUrl();
	}

	@Override
	public void refreshFollowCount() {
		titleView.setText(user.fansCount + " 粉丝");
	}
}
