/*
 * Handles a follow tap on a FavoriteAdapter row. Without a logged-in profile in the app, it opens
 * the login page and sends nothing. Otherwise it posts the row's user id as "userId" to the follow
 * endpoint, and FollowResponseHandler updates the state once the server answers.
 */
package com.calvovio.feed.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.fragment.LoginFragment;
import com.hike.libary.http.RequestParams;

class FollowClickListener implements OnClickListener {
    final FavoriteAdapter adapter;
    final int position;
    final ImageView avatar;

    FollowClickListener(FavoriteAdapter adapter, int position, ImageView avatar) {
        this.adapter = adapter;
        this.position = position;
        this.avatar = avatar;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.getApp().getUserProfile() == null) {
            LoginFragment.show(adapter.activity);
        } else {
            RequestParams params = new RequestParams();
            // The user is read at tap time from the stored position, so it is whatever item sits
            // at that index when the tap happens.
            UserProfile model = adapter.getItem(position);
            params.put("userId", model.id);
            adapter.activity.getHttpClient().post(
                    adapter.activity, ApiEndpoints.followUrl(), params,
                    new FollowResponseHandler(this, model));
        }
    }
}
