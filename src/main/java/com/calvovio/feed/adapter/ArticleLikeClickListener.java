package com.calvovio.feed.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.fragment.LoginFragment;
import com.hike.libary.http.RequestParams;
import com.hike.libary.http.TextResponseHandler;

/**
 * The like button of a post in ArticleAdapter: signed in, the like flips at once (count, icon and
 * the row of likers) and the server is told; a failure flips it back. Signed out, the login screen
 * opens.
 */
class ArticleLikeClickListener implements View.OnClickListener {
	final ArticleAdapter adapter;
	final int position;
	final ArticleAdapter.ItemViewHolder holder;
	final Article post;
	final TextView likeText;

	ArticleLikeClickListener(ArticleAdapter adapter, int position, ArticleAdapter.ItemViewHolder holder,
			Article post, TextView likeText) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.post = post;
		this.likeText = likeText;
	}

	@Override
	public void onClick(View v) {
		UserProfile user = adapter.activity.getApp().getUserProfile();
		if (user == null) {
			LoginFragment.show(adapter.activity);
			return;
		}
		if (adapter.actionListener != null) {
			adapter.actionListener.onLikeClick(position, post, likeText);
		}
		toggle(user);
		RequestParams params = new RequestParams();
		params.put("atlasId", post.id);
		params.put("userId", user.id);
		String url = post.liked ? ApiEndpoints.getLikeUrl() : ApiEndpoints.getUnlikeUrl();
		final UserProfile liker = user;
		adapter.activity.getHttpClient().post(adapter.activity, url, params, new TextResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable error) {
				toggle(liker);
			}
		});
	}

	/** Flips the like: the count and icon, and the user at the head of the likers or out of them. */
	void toggle(UserProfile user) {
		post.liked = !post.liked;
		adapter.updateLikeState(post, likeText, true);
		if (post.likedUsers != null) {
			post.likedUsers.remove(user);
			if (post.liked) {
				post.likedUsers.add(0, user);
			}
			if (holder.likedUsersLayout != null) {
				adapter.bindLikedUsers(holder, holder.likedUsersLayout, post, true);
			}
		}
	}
}
