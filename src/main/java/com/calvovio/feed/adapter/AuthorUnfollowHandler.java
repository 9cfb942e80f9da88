/*
 * On a successful unfollow response, marks the author as not followed, relabels the button, swaps
 * in a follow listener and refreshes the list.
 */
package com.calvovio.feed.adapter;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.TextResponseHandler;

class AuthorUnfollowHandler extends TextResponseHandler {
    final AuthorUnfollowClickListener parent;
    final UserProfile user;

    AuthorUnfollowHandler(AuthorUnfollowClickListener clickListener, UserProfile user) {
        super();
        this.parent = clickListener;
        this.user = user;
    }

    @Override
    public void onSuccess(String response) {
        user.followed = false;
        parent.followButton.setText("关注");
        parent.followButton.setOnClickListener(new AuthorFollowClickListener(parent.adapter, parent.position, parent.followButton));
        // Rebinding redraws headers through getHeaderView, which reads user.followed, already
        // false by this point.
        parent.adapter.notifyDataSetChanged();
        super.onSuccess(response);
    }
}
