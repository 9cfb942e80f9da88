/*
 * Opens the page of the user a comment replies to. The comment's replyUser is passed under "key"
 * to a new OtherUserCenterFragment, which the adapter's MainActivity shows in main_root with slide
 * animations. CommentAdapter attaches this listener only when replyUser is set.
 */
package com.calvovio.feed.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.aoguan.R;
import com.calvovio.feed.model.Comment;
import com.calvovio.view.fragment.OtherUserCenterFragment;

class ReplyClickListener implements OnClickListener {
	final CommentAdapter adapter;
	final Comment item;

	ReplyClickListener(CommentAdapter adapter, Comment item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		OtherUserCenterFragment fragment = new OtherUserCenterFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("key", item.replyUser);
		fragment.setArguments(bundle);
		adapter.activity.showFragment(fragment, R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
