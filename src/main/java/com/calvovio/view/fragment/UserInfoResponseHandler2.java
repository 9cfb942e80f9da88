package com.calvovio.view.fragment;

import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.http.ParsedResponseHandler;

import org.apache.http.Header;

/**
 * Applies fetched user info to UserCenterFragment, copying the counts and sex into its profile and
 * labels, then starts the feed.
 */
class UserInfoResponseHandler2 extends ParsedResponseHandler<UserProfile> {
    final UserCenterFragment fragment;

    UserInfoResponseHandler2(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    protected UserProfile parseResponse(String resultHtml) throws Throwable {
        return UserProfile.parse(resultHtml);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseContent, UserProfile t) {
        this.fragment.userProfile.attentionCount = t.attentionCount;
        this.fragment.attentionNumView.setText(t.attentionCount + "");
        this.fragment.userProfile.likeCount = t.likeCount;
        this.fragment.likeNumView.setText(t.likeCount + "");
        this.fragment.userProfile.fansCount = t.fansCount;
        this.fragment.followNumView.setText(t.fansCount + "");
        this.fragment.userProfile.sex = t.sex;
        // Any value other than "male" gets the female label.
        if (t.sex.equals("male")) {
            this.fragment.sexView.setText("男");
        } else {
            this.fragment.sexView.setText("女");
        }
        // An empty signature shows placeholder text instead.
        if (!t.signature.equals("")) {
            this.fragment.signatureView.setText(t.signature);
        } else {
            this.fragment.signatureView.setText("这个人很懒什么都没有留下");
        }
        this.fragment.updateFollowButton(this.fragment.titleRightView, t.followed);
        // A null or non-admin role selects the user feed format. This must be set before
        // loadData(true) because buildPageUrl reads it.
        if (t.role == null || !t.role.equals("admin")) {
            this.fragment.setTitleFormat(ApiEndpoints.getUserFeedUrl());
        } else {
            this.fragment.setTitleFormat(ApiEndpoints.getAdminFeedUrl());
        }
        this.fragment.loadData(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable arg2, String responseContent, UserProfile t) {
    }
}
