/*
 * Handles the like request's response. The raw body is logged and parsed into a UserProfile;
 * success hands it to an empty hook, and failure undoes the optimistic toggle made by
 * LikeClickListener.
 */
package com.calvovio.feed.adapter;

import android.util.Log;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

import org.apache.http.Header;

class LikeResponseHandler extends ParsedResponseHandler {
    final LikeClickListener likeListener;

    LikeResponseHandler(LikeClickListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                                 String responseString, Object userProfile) {
        onLikeSuccess(statusCode, headers, responseString, (UserProfile) userProfile);
    }

    /**
     * Does nothing here, because the like was already applied before the request was sent.
     */
    public void onLikeSuccess(int statusCode, Header[] headers,
                              String responseString, UserProfile userProfile) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                 String responseString, Object userProfile) {
        onLikeFailure(statusCode, headers, throwable, responseString, (UserProfile) userProfile);
    }

    public void onLikeFailure(int statusCode, Header[] headers, Throwable e,
                              String responseString, UserProfile userProfile) {
        // 请求失败时恢复点赞状态
        likeListener.post.liked = !likeListener.post.liked;
        // Flipping liked back and passing true moves the count back too: a like that raised 4 to 5
        // returns to 4 with the unliked icon.
        likeListener.adapter.updateLikeState(likeListener.post, likeListener.likeText, true);
    }

    @Override
    protected Object parseResponse(String rawJsonData) throws Throwable {
        return parseUser(rawJsonData);
    }

    /**
     * Logs the raw body before parsing, so it appears even when parsing throws.
     */
    protected UserProfile parseUser(String rawJsonData) throws Throwable {
        Log.i(FeedAdapter.class.getSimpleName(), "点赞" + rawJsonData);
        return UserProfile.parse(rawJsonData);
    }
}
