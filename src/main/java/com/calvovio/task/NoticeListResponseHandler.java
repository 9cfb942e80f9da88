/*
 * Parses the notice list response into Tag objects through Tag.parseList and passes a successful
 * result to the owning NoticeSyncTask for storage. Failures are ignored.
 */
package com.calvovio.task;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.feed.model.Tag;
import com.hike.libary.http.ParsedResponseHandler;

class NoticeListResponseHandler extends ParsedResponseHandler<ArrayList<Tag>> {
	final NoticeSyncTask owner;

    NoticeListResponseHandler(NoticeSyncTask owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String stringResult, final ArrayList<Tag> notices) {
        // Saving runs on a new thread so the database work does not block the thread that delivers
        // the callback.
        new Thread(new Runnable() {
            // 保存至数据库
            @Override
            public void run() {
                owner.saveNotices(notices);
            }
        }).start();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            String stringResult, ArrayList<Tag> notices) {
    }

    @Override
    protected ArrayList<Tag> parseResponse(String stringResult)
            throws Throwable {
        return Tag.parseList(stringResult);
    }
}
