/*
 * Opens BrandDetailFragment over main_root, with push animations, for one header tag. The tag goes
 * into the arguments as a Serializable under "key", and its title under "title_name". parent is
 * used only to reach the owning fragment's activity.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.aoguan.R;
import com.calvovio.feed.model.Tag;

class TagItemClickListener implements View.OnClickListener {

	final SearchTagResponseHandler parent;

	final Tag tag;

	TagItemClickListener(SearchTagResponseHandler parent, Tag tag) {
		this.parent = parent;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		Fragment brandMainFragment = new BrandDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("key", tag);
		bundle.putString("title_name", tag.title);
		brandMainFragment.setArguments(bundle);
		parent.owner.getMainActivity()
				.showFragment(
						brandMainFragment, R.id.main_root, R.anim.push_left_in,
								R.anim.push_left_out, R.anim.in_righttoleft,
								R.anim.out_lefttoright);
	}
}
