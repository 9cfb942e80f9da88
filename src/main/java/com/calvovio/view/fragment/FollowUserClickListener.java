/*
 * Handles a tap on the follow label of a UserCenterFragment. With no signed-in profile in the app,
 * it opens LoginFragment and stops. Otherwise it flips the label to followed at once and posts the
 * viewed profile's id to the follow endpoint, leaving FollowUserResponseHandler to confirm or undo
 * the change.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.http.RequestParams;

class FollowUserClickListener implements View.OnClickListener {
    final TextView button;
    final UserCenterFragment fragment;

    FollowUserClickListener(UserCenterFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.button = textView;
    }

    @Override
    public void onClick(View v) {
        // The app-level profile, not the viewed one, decides whether anyone is signed in.
        if (this.fragment.getMainActivity().getApp().getUserProfile() == null) {
            LoginFragment.show(this.fragment.getMainActivity());
            return;
        }
        // The label is switched before the request; FollowUserResponseHandler switches it back if
        // the post fails.
        this.fragment.updateFollowButton(this.button, true);
        RequestParams params = new RequestParams();
        params.put("userId", this.fragment.userProfile.id);
        this.fragment.getMainActivity().getHttpClient().post(this.fragment.getMainActivity(), ApiEndpoints.getFollowUrl(), params, new FollowUserResponseHandler(this));
    }
}
