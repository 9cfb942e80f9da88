package com.calvovio.view.fragment;

import com.hike.libary.http.TextResponseHandler;

/**
 * Reply handler for UnfollowUserClickListener's post. The profile is marked unfollowed only on success,
 * and on failure the button returns to followed.
 */
class UnfollowUserResponseHandler extends TextResponseHandler {
    final UnfollowUserClickListener listener;

    UnfollowUserResponseHandler(UnfollowUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String resultString) {
        this.listener.fragment.userProfile.followed = false;
        super.onSuccess(resultString);
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        this.listener.fragment.updateFollowButton(this.listener.button, true);
        super.onFailure(statusCode, error);
    }
}
