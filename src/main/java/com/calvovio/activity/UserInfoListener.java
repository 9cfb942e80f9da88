package com.calvovio.activity;

import android.os.Bundle;

import org.apache.http.Header;

import com.aoguan.R;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.view.fragment.OtherUserCenterFragment;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * The user a notification names (a new follower): opens that user's page.
 */
class UserInfoListener extends ParsedResponseHandler<UserProfile> {
	final MainActivity activity;

	UserInfoListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UserProfile parseResponse(String content) throws Throwable {
		return UserProfile.parse(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content, UserProfile profile) {
		if (profile == null || activity.isFinishing()) {
			return;
		}
		OtherUserCenterFragment fragment = new OtherUserCenterFragment();
		Bundle args = new Bundle();
		args.putSerializable("key", profile);
		fragment.setArguments(args);
		activity.showFragment(fragment, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
