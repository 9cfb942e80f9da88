package com.calvovio.view.fragment;

import android.os.Bundle;

import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;

/**
 * The list of a profile's followers as opened from a profile page's follower count: the page is
 * told when the list is left, so it reads its counts again.
 */
public class ReportActionHelper extends FollowingListFragment {

	/** Told when the list is left. */
	interface ReportActionCallback {
		void onClosed();
	}

	static ReportActionHelper newInstance(UserProfile user, final ReportActionCallback callback) {
		ReportActionHelper list = new ReportActionHelper();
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
