/*
 * Handles a tap on the follow button. It opens the login screen when no user profile is signed in;
 * otherwise it posts the author's id to the follow endpoint and leaves the button update to
 * AuthorFollowHandler.
 */
package com.calvovio.feed.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.fragment.LoginFragment;
import com.hike.libary.http.RequestParams;

class AuthorFollowClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final int position;
    final TextView followButton;

    AuthorFollowClickListener(ArticleAdapter adapter, int position, TextView followButton) {
        this.adapter = adapter;
        this.position = position;
        this.followButton = followButton;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.getApp().getUserProfile() == null) {
            LoginFragment.show(adapter.activity);
            return;
        }
        RequestParams params = new RequestParams();
        // The author is looked up at tap time by position, so it is whichever article sits at that
        // index in the adapter's list when tapped.
        final UserProfile user = adapter.getFeedItem(position).author;
        params.put("userId", user.id);
        adapter.activity.getHttpClient().post(adapter.activity, ApiEndpoints.followUrl(), params, new AuthorFollowHandler(this, user));
    }
}
