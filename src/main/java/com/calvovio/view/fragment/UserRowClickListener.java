/*
 * Item-click handler for FollowingListFragment's list. It reads the tapped row's item and, when
 * that item is a UserProfile, pushes a new OtherUserCenterFragment into main_root.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.aoguan.R;
import com.calvovio.feed.model.UserProfile;

/**
 * A tap on a row of a user list opens that user's page.
 */
class UserRowClickListener implements AdapterView.OnItemClickListener {
	final FollowingListFragment fragment;

	UserRowClickListener(FollowingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any other item, including null, is ignored.
		if (!(item instanceof UserProfile)) {
			return;
		}
		OtherUserCenterFragment page = new OtherUserCenterFragment();
		Bundle bundle = new Bundle();
		// The profile goes into the new page's arguments as a Serializable under "key".
		bundle.putSerializable("key", (UserProfile) item);
		page.setArguments(bundle);
		fragment.getMainActivity().showFragment(page, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
