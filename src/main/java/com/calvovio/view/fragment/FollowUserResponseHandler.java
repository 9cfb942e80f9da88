package com.calvovio.view.fragment;

import com.hike.libary.http.TextResponseHandler;

/**
 * Reply handler for FollowUserClickListener's post. The profile is marked followed only on
 * success, and on failure the button returns to not followed.
 */
class FollowUserResponseHandler extends TextResponseHandler {
    final FollowUserClickListener listener;

    FollowUserResponseHandler(FollowUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String resultString) {
        this.listener.fragment.userProfile.followed = true;
        super.onSuccess(resultString);
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        this.listener.fragment.updateFollowButton(this.listener.button, false);
        super.onFailure(statusCode, error);
    }
}
