/*
 * Toggles a like optimistically. The click notifies the feed listener, flips post.liked, updates
 * the icon, count and liker avatars at once, then posts a like or unlike request whose failure
 * handler flips the state back. The adapter is reached through LikeRows, so the same code serves
 * both adapters. Nothing happens when the captured listener is null.
 */
package com.calvovio.feed.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.ui.FlowLayout;
import com.hike.libary.http.RequestParams;

class LikeClickListener implements View.OnClickListener {
    final LikeRows adapter;
    final MainActivity activity;
    final ArticleAdapter.FeedListener listener;
    final int position;
    final FlowLayout likedUsers;
    final Article post;
    final TextView likeText;

    LikeClickListener(FeedAdapter adapter, int position, FeedAdapter.ViewHolder holder, Article item, TextView likeText) {
        this(adapter, adapter.activity, adapter.listener, position, holder.likedUsers, item, likeText);
    }

    LikeClickListener(ArticleAdapter adapter, int position, ArticleAdapter.ItemViewHolder holder, Article item, TextView likeText) {
        this(adapter, adapter.activity, adapter.actionListener, position, holder.likedUsersLayout, item, likeText);
    }

    private LikeClickListener(LikeRows adapter, MainActivity activity, ArticleAdapter.FeedListener listener, int position,
            FlowLayout likedUsers, Article item, TextView likeText) {
        this.adapter = adapter;
        this.activity = activity;
        this.listener = listener;
        this.position = position;
        this.likedUsers = likedUsers;
        this.post = item;
        this.likeText = likeText;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onLikeClick(position, post, likeText);

            //把点赞反过来提交到服务器
            post.liked = !post.liked;  //记录选中状态
            // Runs after the flip, so the count moves toward the new state.
            adapter.updateLikeState(post, likeText, true);
            //构建参数和请求

            RequestParams requestParams = new RequestParams();
            // The user id is sent only when a profile is loaded.
            requestParams.put("atlasId", post.id);
            UserProfile userProfile = activity.getApp().getUserProfile();
            if (userProfile != null)
                requestParams.put("userId",
                        userProfile.id);
            // The URL is chosen from the already-flipped flag, so liked now means a like request.
            String requestUrl = ApiEndpoints.getLikeUrl();
            if (!post.liked) {
                //如果点赞已被选中那么就取消赞
                requestUrl = ApiEndpoints.getUnlikeUrl();
            }

            UserProfile user = activity.getApp().getUserProfile();
            // The avatar list edits rely on UserProfile equality for contains, indexOf and remove.
            if (user != null) {
                if (!post.liked) {
                    //如果点赞已被选中那么就取消赞
                    if (post.likedUsers.contains(user)) {
                        post.likedUsers.remove(user);
                        adapter.bindLikedUsers(likedUsers, post, true);
                    }
                } else {
                    if (post.likedUsers.contains(user)) {
                         // A user already in the list is moved to the front rather than added
                         // twice, so the newest liker shows first.
                         post.likedUsers.add(0, post.likedUsers.remove(post.likedUsers.indexOf(user)));
                    } else {
                        post.likedUsers.add(0, user);
                    }
                    adapter.bindLikedUsers(likedUsers, post, true);
                }
            }
            // The handler keeps this listener so that, on failure, it can reach post, likeText and
            // adapter to revert the toggle.
            activity.getHttpClient().post(activity, requestUrl, requestParams, new LikeResponseHandler(this));
        }
    }
}
