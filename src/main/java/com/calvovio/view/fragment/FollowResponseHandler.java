package com.calvovio.view.fragment;

import com.hike.libary.http.TextResponseHandler;

/**
 * Reply handler for FollowClickListener's post. The profile is marked unfollowed only on success,
 * and on failure the button returns to followed.
 */
class FollowResponseHandler extends TextResponseHandler {
    final FollowClickListener listener;

    FollowResponseHandler(FollowClickListener followClickListener) {
        this.listener = followClickListener;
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
