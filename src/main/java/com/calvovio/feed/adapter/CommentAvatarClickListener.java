/*
 * Opens the profile page of a comment's author when the avatar is tapped. It copies the author's
 * id, avatar URL, avatar file and nickname from the comment into a new UserProfile. That profile
 * goes into the fragment's arguments under "key", and the adapter's MainActivity shows the
 * fragment in main_root with slide animations.
 */
package com.calvovio.feed.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.aoguan.R;
import com.calvovio.feed.model.Comment;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.view.fragment.OtherUserCenterFragment;

class CommentAvatarClickListener implements OnClickListener {
	final CommentAdapter adapter;
	final Comment item;

	CommentAvatarClickListener(CommentAdapter adapter,
			Comment item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		OtherUserCenterFragment fragment = new OtherUserCenterFragment();
		Bundle bundle = new Bundle();
		UserProfile model = new UserProfile();
		model.id = item.userId;
		model.avatarUrl = item.avatarUrl;
		model.avatarFile = item.avatarFile;
		model.nickname = item.nickname;
		bundle.putSerializable("key", model);
		fragment.setArguments(bundle);
		adapter.activity.showFragment(fragment, R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
