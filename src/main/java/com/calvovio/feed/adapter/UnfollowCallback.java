package com.calvovio.feed.adapter;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.TextResponseHandler;

/**
 * On success, marks the author followed and switches the button to its unfollow listener. No list
 * rebind is triggered here.
 */
class UnfollowCallback extends TextResponseHandler {
    final UnfollowClickListener parent;
    final UserProfile user;

    UnfollowCallback(UnfollowClickListener unfollowClickListener, UserProfile user) {
        super();
        this.parent = unfollowClickListener;
        this.user = user;
    }

    @Override
    public void onSuccess(String response) {
        user.followed = true;
        parent.likeButton.setText("已关注");
        parent.likeButton.setOnClickListener(new FollowClickListener2(parent.adapter, parent.position, parent.likeButton));
        super.onSuccess(response);
    }
}
