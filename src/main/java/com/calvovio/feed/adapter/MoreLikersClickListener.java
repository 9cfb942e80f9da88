/*
 * Holds the activity taken from whichever adapter built it, plus the post, and on a tap pushes
 * FavoriteListFragment for post.id into main_root with the slide animations.
 */
package com.calvovio.feed.adapter;

import android.view.View;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.Article;
import com.calvovio.view.fragment.FavoriteListFragment;

/**
 * Opens the favourites list for the article's atlasId when the more icon beside the avatars is
 * tapped.
 */
class MoreLikersClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Article post;

    /**
     * Both constructors only copy the adapter's activity, so the listener keeps no reference to
     * the adapter.
     */
    MoreLikersClickListener(FeedAdapter adapter, Article item) {
        this.activity = adapter.activity;
        post = item;
    }

    MoreLikersClickListener(ArticleAdapter adapter, Article item) {
        this.activity = adapter.activity;
        post = item;
    }

    @Override
    public void onClick(View view) {

        activity.showFragment(FavoriteListFragment.newInstance(post.id),
                R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);

    }
}
