package com.calvovio.feed.adapter;

import android.os.Bundle;
import android.view.View;

import com.aoguan.R;
import com.calvovio.feed.model.Article;
import com.calvovio.view.fragment.OtherUserCenterFragment;

/**
 * The author's avatar in a post's header: opens the author's page. The header is recycled, so the
 * row is read from the avatar's tag (home_item_userico) at tap time.
 */
class UserIconClickListener implements View.OnClickListener {
	final ArticleAdapter adapter;

	UserIconClickListener(ArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object position = v.getTag(R.id.home_item_userico);
		if (!(position instanceof Integer)) {
			return;
		}
		Article item = adapter.getFeedItem((Integer) position);
		if (item.author == null) {
			return;
		}
		OtherUserCenterFragment fragment = new OtherUserCenterFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("key", item.author);
		fragment.setArguments(bundle);
		adapter.activity.showFragment(fragment, R.id.main_root, R.anim.push_left_in,
				R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
