/*
 * Follows the displayed user when the button is clicked. With no logged-in profile it opens the
 * login screen instead. Otherwise it marks the button as followed at once and posts the profile's
 * id to followUrl, leaving FollowOtherUserResponseHandler to keep or undo that state.
 * fragment.userProfile must be loaded before the click, because its id is read here.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.http.RequestParams;

class FollowOtherUserClickListener implements View.OnClickListener {

	final OtherUserCenterFragment fragment;

	final TextView followText;

	FollowOtherUserClickListener(OtherUserCenterFragment fragment, TextView followText) {
		this.fragment = fragment;
		this.followText = followText;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getMainActivity().getApp().getUserProfile() == null) {
			LoginFragment.show(fragment.getMainActivity());
		} else {
			// The button flips to "followed" before the request; FollowOtherUserResponseHandler reverts it
			// on failure.
			fragment.updateFollowButton(followText, true);
			RequestParams params = new RequestParams();
			// The user being followed is sent as the form parameter "userId".
			params.put("userId", fragment.userProfile.id);
			fragment.getMainActivity()
					.getHttpClient()
					.post(fragment.getMainActivity(), ApiEndpoints.followUrl(), params,
							new FollowOtherUserResponseHandler(this));
		}
	}
}
