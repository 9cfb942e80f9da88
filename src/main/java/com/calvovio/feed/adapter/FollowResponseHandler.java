/*
 * Applies a successful follow. It raises the logged-in user's attention count by one if a profile
 * is still present and marks the followed UserProfile. It then asks the adapter to show the
 * followed state on the avatar and position kept by the click listener.
 */
package com.calvovio.feed.adapter;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.TextResponseHandler;

class FollowResponseHandler extends TextResponseHandler {
    final FollowClickListener clickListener;
    final UserProfile item;

    FollowResponseHandler(FollowClickListener clickListener, UserProfile item) {
        this.clickListener = clickListener;
        this.item = item;
    }

    @Override
    public void onSuccess(String content) {
        if (clickListener.adapter.activity.getApp().getUserProfile() != null)
            clickListener.adapter.activity.getApp().getUserProfile().attentionCount++;

        item.followed = true;
        clickListener.adapter.setFollowState(clickListener.avatar, true, clickListener.position);
        super.onSuccess(content);
    }
}
