package com.calvovio.view.fragment;

import com.hike.libary.http.TextResponseHandler;

class FollowOtherUserResponseHandler extends TextResponseHandler {

	final FollowOtherUserClickListener parent;

	FollowOtherUserResponseHandler(FollowOtherUserClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String response) {
		// The followed flag is set only after the server confirms the follow.
		parent.fragment.userProfile.followed = true;
		super.onSuccess(response);
		// The counts are read again, so the fans count shows the change.
		parent.fragment.loadUserInfo();
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		// Reverts the "followed" look that FollowOtherUserClickListener set before posting.
		parent.fragment.updateFollowButton(parent.followText, false);
		super.onFailure(statusCode, error);
	}
}
