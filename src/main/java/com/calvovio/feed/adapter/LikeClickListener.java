package com.calvovio.feed.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.http.RequestParams;

/**
 * Toggles a like locally first and then posts it; the response handler reverts the toggle on
 * failure.
 */
class LikeClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final int position;
    final FeedAdapter.ViewHolder holder;
    final Article post;
    final TextView likeText;

    LikeClickListener(FeedAdapter adapter, int position, FeedAdapter.ViewHolder holder, Article item, TextView likeText) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.post = item;
        this.likeText = likeText;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The listener sees the state from before the toggle below.
            adapter.listener.onLikeClick(position, adapter.getPost(position), holder.likeText);

            //把点赞反过来提交到服务器
            post.liked = !post.liked;  //记录选中状态
            // The flip above must come first, because updateLikeState adjusts the count from the
            // new state.
            adapter.updateLikeState(post, likeText, true);
            //构建参数和请求

            RequestParams requestParams = new RequestParams();
            requestParams.put("atlasId", post.id);
            UserProfile userProfile = adapter.activity.getApp().getUserProfile();
            if (userProfile != null)
                requestParams.put("userId",
                        userProfile.id);
            String requestUrl = ApiEndpoints.getLikeUrl();
            // The URL follows the new state: like when now liked, unlike otherwise.
            if (!post.liked) {
                //如果点赞已被选中那么就取消赞
                requestUrl = ApiEndpoints.getUnlikeUrl();
            }

            UserProfile user = adapter.activity.getApp().getUserProfile();
            if (user != null) {
                if (!post.liked) {
                    //如果点赞已被选中那么就取消赞
                    if (adapter.getPost(position).likedUsers.contains(user)) {
                        adapter.getPost(position).likedUsers.remove(user);
                        adapter.bindLikedUsers(holder.likedUsers, adapter.getPost(position), true);
                    }
                } else {
                    // When liking, the current user goes to the front, moved there if already
                    // listed, so the user's own avatar shows first.
                    if (adapter.getPost(position).likedUsers.contains(user)) {
                         adapter.getPost(position).likedUsers.add(0, adapter.getPost(position).likedUsers.remove(adapter.getPost(position).likedUsers.indexOf(user)));
                    } else {
                        adapter.getPost(position).likedUsers.add(0, user);
                    }
                    adapter.bindLikedUsers(holder.likedUsers, adapter.getPost(position), true);
                }
            }
            // Sent even without a signed-in user, in which case the request has no userId.
            adapter.activity.getHttpClient().post(adapter.activity, requestUrl, requestParams, new LikeResponseHandler(this));
        }
    }
}
