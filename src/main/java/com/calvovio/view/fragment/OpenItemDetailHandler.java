/*
 * Handles the item-detail lookup made by MessageWebFragment. It shows the fragment's progress bar
 * when the request starts and hides it on finish. On success, it opens AtlasDetailFragment with
 * the first item of the response, and it ignores failures.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.calvovio.feed.model.AtlasItem;
import com.hike.libary.http.ParsedResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class OpenItemDetailHandler extends ParsedResponseHandler<ArrayList<AtlasItem>> {
    private final MessageWebFragment owner;

    OpenItemDetailHandler(MessageWebFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onFinish() {

        // Hides the bar that onStart made visible.
        owner.progressBar.setVisibility(ProgressBar.GONE);
        super.onFinish();
    }

    @Override
    public void onStart() {
        owner.progressBar.setVisibility(ProgressBar.VISIBLE);
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response,
                           ArrayList<AtlasItem> items) {

        AtlasItem item;
        try {
            // Parses the raw response again instead of using items. An empty list or bad JSON
            // opens no detail screen.
            item = AtlasItem.fromJson(response).get(0);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Bundle args = new Bundle();
        // The Bundle carries 0 under "key1" and the parsed item under "key2", and it goes
        // unchanged to AtlasDetailFragment.show.
        args.putInt("key1", 0);
        args.putSerializable("key2", item);
        AtlasDetailFragment.show(owner.getHostActivity(), args);
    }

    @Override
    protected ArrayList<AtlasItem> parseResponse(String response) throws Throwable {
        return parseList(response);
    }

    protected ArrayList<AtlasItem> parseList(String response)
            throws Throwable {

        return AtlasItem.fromJson(response);
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, ArrayList<AtlasItem> items) {
    }

}
