/*
 * Opens the page of a user shown as an icon in an attention row. The UserProfile is passed as is
 * under "key" to a new OtherUserCenterFragment. The adapter's MainActivity then shows it in
 * main_root with the same slide animations that openUserFragment uses.
 */
package com.calvovio.feed.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.aoguan.R;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.view.fragment.OtherUserCenterFragment;

class FeedUserIconClickListener implements OnClickListener {
    final DynamicFeedAdapter adapter;

    final UserProfile user;

    FeedUserIconClickListener(DynamicFeedAdapter adapter, UserProfile user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {

        OtherUserCenterFragment fragment = new OtherUserCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", user);
        fragment.setArguments(bundle);
        adapter.activity.showFragment(fragment, R.id.main_root,
                R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
