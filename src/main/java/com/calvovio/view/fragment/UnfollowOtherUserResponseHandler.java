package com.calvovio.view.fragment;

import com.hike.libary.http.TextResponseHandler;

class UnfollowOtherUserResponseHandler extends TextResponseHandler {

	final UnfollowOtherUserClickListener parent;

	UnfollowOtherUserResponseHandler(UnfollowOtherUserClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String response) {
		// The model flag changes only after the server confirms; the button was already changed
		// before posting.
		parent.fragment.userProfile.followed = false;
		super.onSuccess(response);
		// The counts are read again, so the fans count shows the change.
		parent.fragment.loadUserInfo();
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		// Restores the followed look that UnfollowOtherUserClickListener cleared before posting.
		parent.fragment.updateFollowButton(parent.followText, true);
		super.onFailure(statusCode, error);
	}
}
