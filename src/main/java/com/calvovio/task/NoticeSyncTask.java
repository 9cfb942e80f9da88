/*
 * Fetches the notice list over the activity's HTTP client and stores each returned Tag in a local
 * database. fetchList starts the request, and NoticeListResponseHandler calls saveNotices once
 * parsing succeeds.
 */
package com.calvovio.task;

import com.calvovio.activity.MainActivity;
import com.calvovio.db.NoticeDbHelper;
import com.calvovio.feed.model.Tag;
import com.calvovio.util.api.ApiEndpoints;

import java.util.ArrayList;

public class NoticeSyncTask {
	private NoticeDbHelper database;

    private MainActivity activity;

    public NoticeSyncTask(MainActivity activity) {
        this.activity = activity;
    }

    public void fetchList() {
        activity.getHttpClient().get(this.activity, ApiEndpoints
                .getTagListUrl(), new NoticeListResponseHandler(this));
    }

    final void saveNotices(ArrayList<Tag> list) {
        database = new NoticeDbHelper(this.activity);

        try {
            if (!database.isOpen()) {
                database.open();
            }

            // Deleting by id before inserting replaces any stored row. If the list repeats an id,
            // the last entry wins; an empty list just opens and closes the database.
            for (Tag notice : list) {
                database.delete(notice.id);
                database.insert(notice);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        database.close();
    }

}
