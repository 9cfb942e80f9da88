/*
 * Handles the reply to one tag request. onStart shows the owner's progress bar, parseResponse
 * turns the body into a Tag list, and onSuccess merges that list into the owner's tags. onFinish
 * hides the bar and ends whichever list state, refresh or load-more, the request started. The
 * refresh flag and keyword are fixed per request, so each reply is applied with the values it was
 * sent with.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.feed.model.Tag;
import com.hike.libary.http.ParsedResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class TagSearchResponseHandler extends ParsedResponseHandler {
    final TagSearchFragment owner;
    /**
     * Set when the request reset the page. It decides both whether tags are cleared and which
     * completion call onFinish makes.
     */
    final boolean refresh;
    final String keyword;

    TagSearchResponseHandler(TagSearchFragment owner, boolean refresh, String keyword) {
        super();
        this.owner = owner;
        this.refresh = refresh;
        this.keyword = keyword;
    }

    @Override
    public void onStart() {
        if(!owner.loadingBar.isShown()) {
            owner.loadingBar.setVisibility(View.VISIBLE);
        }
        super.onStart();
    }

    @Override
    protected Object parseResponse(String str) throws Throwable {
        return parseTags(str);
    }

    @Override
    public void onFinish() {
        if (owner.loadingBar.isShown()) {
            owner.loadingBar.setVisibility(View.GONE);
        }

        if (refresh) {
            owner.tagList.onRefreshComplete();
        } else {
            owner.tagList.onLoadMoreComplete();
        }

        super.onFinish();
    }

    /**
     * A null or empty reply empties the tags on refresh and keeps them otherwise, and the adapter
     * is notified either way.
     */
    public void onSuccessList(int statusCode, Header[] headers, String body, ArrayList<Tag> response) {
        if (response != null && response.size() != 0) {

            // E.g. the list shows 10 tags for "cat": a load-more reply of 5 for "cat" keeps them
            // (15), but a reply for "dog" clears them first (5).
            final boolean notEqual = !owner.keyword.equals(keyword);
            if (notEqual || refresh) {
                owner.tags.clear();
            }

            owner.tags.addAll(response);
            owner.keyword = keyword;
        } else if (refresh) {
            owner.tags.clear();
            owner.keyword = keyword;
        }
        owner.tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String body, Object parsed) {
        // parsed is what parseResponse returned, the list built by Tag.parseList.
        onSuccessList(statusCode, headers, body, (ArrayList<Tag>)parsed);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String body, Object parsed) {
        onFailureList(statusCode, headers, throwable, body, (ArrayList<Tag>)parsed);
    }

    protected ArrayList<Tag> parseTags(String json) throws Throwable {
        return Tag.parseList(json);
    }
    public void onFailureList(int statusCode, Header[] headers, Throwable throwable, String body, ArrayList<Tag> response) {
    }

}
