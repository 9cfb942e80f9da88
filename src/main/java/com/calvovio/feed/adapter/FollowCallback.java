package com.calvovio.feed.adapter;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.TextResponseHandler;

/**
 * On success, marks the author unfollowed, switches the button to its follow listener and rebinds
 * the list. On failure, nothing here changes.
 */
class FollowCallback extends TextResponseHandler {
    final FollowClickListener2 parent;
    final UserProfile user;

    FollowCallback(FollowClickListener2 followClickListener2, UserProfile user) {
        super();
        this.parent = followClickListener2;
        this.user = user;
    }

    @Override
    public void onSuccess(String response) {
        user.followed = false;
        parent.likeButton.setText("关注");
        parent.likeButton.setOnClickListener(new UnfollowClickListener(parent.adapter, parent.position, parent.likeButton));
        parent.adapter.notifyDataSetChanged();
        super.onSuccess(response);
    }
}
