/*
 * Handles the server's profile answer for the user-center page. The parsed counts, gender and
 * signature are copied into the page's kept profile and shown in its views, and the follow button
 * is updated. The feed URL is then chosen by the profile's role and the feed is loaded. A failure
 * leaves the page as it was.
 */
package com.calvovio.view.fragment;

import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.http.ParsedResponseHandler;

import org.apache.http.Header;

class UserCenterInfoHandler extends ParsedResponseHandler<UserProfile> {
    final UserCenterFragment fragment;

    UserCenterInfoHandler(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected UserProfile parseResponse(String body) throws Throwable {
        return UserProfile.parse(body);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String body, UserProfile profile) {
        this.fragment.userProfile.attentionCount = profile.attentionCount;
        this.fragment.attentionNumView.setText(profile.attentionCount + "");
        this.fragment.userProfile.likeCount = profile.likeCount;
        this.fragment.likeNumView.setText(profile.likeCount + "");
        this.fragment.userProfile.fansCount = profile.fansCount;
        this.fragment.followNumView.setText(profile.fansCount + "");
        this.fragment.userProfile.sex = profile.sex;
        // Any value other than "male", including an empty one, shows "女".
        if (profile.sex.equals("male")) {
            this.fragment.sexView.setText("男");
        } else {
            this.fragment.sexView.setText("女");
        }
        // An empty signature shows the placeholder text instead.
        if (!profile.signature.equals("")) {
            this.fragment.signatureView.setText(profile.signature);
        } else {
            this.fragment.signatureView.setText("这个人很懒什么都没有留下");
        }
        this.fragment.updateFollowButton(this.fragment.titleRightView, profile.followed);
        // Only a role of exactly "admin" selects the admin feed; a missing role counts as a normal
        // user.
        if (profile.role == null || !profile.role.equals("admin")) {
            this.fragment.setFeedUrlFormat(ApiEndpoints.getUserFeedUrl());
        } else {
            this.fragment.setFeedUrlFormat(ApiEndpoints.getAdminFeedUrl());
        }
        // The feed is loaded only after its URL format was chosen above.
        this.fragment.loadData(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String body, UserProfile profile) {
    }
}
