package com.calvovio.feed.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvovio.feed.model.Article;
import com.calvovio.view.ui.FlowLayout;

/**
 * The adapter side of a post row's like button (LikeClickListener), in FeedAdapter and
 * ArticleAdapter: the button's icon and count, and the row of likers.
 */
interface LikeRows {
    void updateLikeState(Article post, TextView likeText, boolean isClick);

    View bindLikedUsers(FlowLayout likedUsers, Article post, boolean isClear);
}
