package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.aoguan.R;
import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

import org.apache.http.Header;

/**
 * Response handler that fetches a user's profile and opens OtherUserCenterFragment for it, showing the
 * owner's progress bar while the request runs.
 */
class OpenUserDetailHandler extends ParsedResponseHandler<UserProfile> {
    final MessageWebFragment owner;

    OpenUserDetailHandler(MessageWebFragment messageWebFragment) {
        this.owner = messageWebFragment;
    }

    @Override
    public void onFinish() {
        // The bar is hidden on success and on failure alike.
        owner.progressBar.setVisibility(View.GONE);
        super.onFinish();
    }

    @Override
    public void onStart() {
        owner.progressBar.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    protected UserProfile parseResponse(String body) throws Throwable {
        return UserProfile.parse(body);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String body, UserProfile profile) {
        OtherUserCenterFragment fragment;
        // Nothing is opened once the owner has no activity, so a late response after leaving is
        // dropped.
        if (owner.getHostActivity() != null) {
            fragment = new OtherUserCenterFragment();
            Bundle args = new Bundle();
            // OtherUserCenterFragment reads its profile from this same "key" argument.
            args.putSerializable("key", profile);
            fragment.setArguments(args);
            owner.getHostActivity().showFragment(fragment, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String body, UserProfile profile) {
    }
}
