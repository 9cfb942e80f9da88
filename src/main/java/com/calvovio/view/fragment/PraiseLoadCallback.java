package com.calvovio.view.fragment;

import com.calvovio.feed.model.PraiseMessage;
import com.hike.libary.http.ParsedResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Applies one page of praise messages to the fragment. clearExisting is true only for
 * pull-to-refresh loads.
 */
class PraiseLoadCallback extends ParsedResponseHandler<ArrayList<PraiseMessage>> {
    private final MessagePraiseFragment owner;
    private final boolean clearExisting;

    PraiseLoadCallback(MessagePraiseFragment owner, boolean clearExisting) {
        this.owner = owner;
        this.clearExisting = clearExisting;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, String response,
                           ArrayList<PraiseMessage> items) {
        // The tip check is in finally, so it runs even if updating the list throws. page is 2 only
        // after the first request, because loadData increments it before the response arrives.
        try {
            // A refresh replaces the list, even with a null or empty page. Such a page tags the
            // list "false" to stop further load-more.
            if (clearExisting) {
                owner.items.clear();
            }
            if (items != null && items.size() != 0) {
                owner.items.addAll(items);
            } else {
                owner.listView.setTag("false");
            }
            owner.adapter.notifyDataSetChanged();
        } finally {
            // After the first page, show the tip only when nothing was loaded.
            if (owner.page == 2) {

                if (owner.items.size() == 0) {
                    owner.showTip();
                } else {
                    owner.hideTip();
                }
            }
        }
    }

    @Override
    protected ArrayList<PraiseMessage> parseResponse(String response) throws Throwable {
        return parseList(response);
    }

    protected ArrayList<PraiseMessage> parseList(String response)
            throws Throwable {
        return PraiseMessage.fromJson(response);
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, ArrayList<PraiseMessage> items) {
        // The shown messages stay, and the next load-more asks for the failed page again.
        if (!clearExisting) {
            owner.page--;
        }
    }

    @Override
    public void onFinish() {
        // Load-more completion is handled here, because onSuccess never ends it itself.
        owner.listView.onLoadMoreComplete();
        owner.refreshListView.onRefreshComplete();
        super.onFinish();
    }


}
