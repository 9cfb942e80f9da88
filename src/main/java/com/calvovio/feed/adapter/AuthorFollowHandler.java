/*
 * On a successful follow response, marks the author as followed, relabels the button and swaps in
 * an unfollow listener. That listener is built from the tapping listener's adapter, position and
 * button.
 */
package com.calvovio.feed.adapter;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.TextResponseHandler;

class AuthorFollowHandler extends TextResponseHandler {
    final AuthorFollowClickListener parent;
    final UserProfile user;

    AuthorFollowHandler(AuthorFollowClickListener clickListener, UserProfile user) {
        super();
        this.parent = clickListener;
        this.user = user;
    }

    @Override
    public void onSuccess(String response) {
        user.followed = true;
        parent.followButton.setText("已关注");
        parent.followButton.setOnClickListener(new AuthorUnfollowClickListener(parent.adapter, parent.position, parent.followButton));
        // super.onSuccess runs only after the local state has changed.
        super.onSuccess(response);
    }
}
