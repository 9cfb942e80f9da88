package com.calvovio.view.fragment;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Handles one user-list request. refresh decides whether results replace the list or are appended.
 */
class UserSearchDialogResponseHandler extends ParsedResponseHandler {
    final UserSearchDialogFragment owner;
    final boolean refresh;

    UserSearchDialogResponseHandler(UserSearchDialogFragment owner, boolean refresh) {
        super();
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void onFinish() {
        // Ends the load-more state and calls onRefreshComplete() on the refresh view, whichever of
        // the two started the request.
        owner.listView.onLoadMoreComplete();
        owner.refreshView.onRefreshComplete();

        super.onFinish();
    }

    public void onSuccessList(int statusCode, Header[] headers, String body, ArrayList<UserProfile> response) {
        // Only a reset clears the list, even for an empty reply; otherwise the page is appended.
        if (refresh) {
            owner.userList.clear();
        }
        if (response == null || response.size() == 0) {
            // "false" marks that no further page is available
            owner.listView.setTag("false");
        } else {
            owner.userList.addAll(response);
        }
        owner.userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String body, Object parsed) {
        onSuccessList(statusCode, headers, body, (ArrayList<UserProfile>)parsed);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String body, Object parsed) {
        onFailureList(statusCode, headers, throwable, body, (ArrayList<UserProfile>)parsed);
    }

    protected ArrayList<UserProfile> parseUsers(String json) throws Throwable {
        return UserProfile.parseList(json);
    }

    @Override
    protected Object parseResponse(String str) throws Throwable {
        return parseUsers(str);
    }

    public void onFailureList(int statusCode, Header[] headers, Throwable throwable, String body, ArrayList<UserProfile> response) {

    }
}
