/*
 * Opens the profile screen for a tapped liker avatar. A new OtherUserCenterFragment receives the
 * user as a Serializable under key, and the activity shows it in main_root with slide animations.
 * Both constructors keep only the activity from their adapter plus the user, so the listener holds
 * no reference to the row.
 */
package com.calvovio.feed.adapter;

import android.os.Bundle;
import android.view.View;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.view.fragment.OtherUserCenterFragment;

class LikedUserClickListener implements View.OnClickListener {
    final MainActivity activity;
    final UserProfile user;

    LikedUserClickListener(FeedAdapter adapter, UserProfile user) {
        this.activity = adapter.activity;
        this.user = user;
    }

    LikedUserClickListener(ArticleAdapter adapter, UserProfile user) {
        this.activity = adapter.activity;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        OtherUserCenterFragment fragment = new OtherUserCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", user);
        fragment.setArguments(bundle);
        activity.showFragment(fragment, R.id.main_root,
                R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
