/*
 * Keeps tags in a local SQLite table, one row per tag id. open() must be called before insert or
 * delete, because both use db, which is null until open() and again after close(). The nested
 * OpenHelper creates the table. On any version change it drops the table and recreates it, so
 * stored rows are lost.
 */
package com.calvovio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvovio.feed.model.Tag;

/**
 * The notices (tags) kept on the device, one row per tag id, in a SQLite table.
 */
public class NoticeDbHelper {
	private static final String DB_NAME = "notice.db";
	private static final int DB_VERSION = 1;
	static final String TABLE = "notice";

	private final OpenHelper openHelper;
	private SQLiteDatabase db;

	public NoticeDbHelper(Context context) {
		// The application context is used when there is one, so the helper does not keep an
		// activity alive.
		openHelper = new OpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
	}

	public boolean isOpen() {
		return db != null && db.isOpen();
	}

	public void open() {
		db = openHelper.getWritableDatabase();
	}

	public void delete(int id) {
		// Deleting an id that has no row changes nothing.
		db.delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}

	public void insert(Tag tag) {
		ContentValues values = new ContentValues();
		values.put("id", tag.id);
		values.put("name", tag.name);
		values.put("type", tag.type);
		values.put("title", tag.title);
		values.put("description", tag.description);
		values.put("image_name", tag.imageName);
		values.put("image_url", tag.imageUrl);
		values.put("image_width", tag.imageWidth);
		values.put("image_height", tag.imageHeight);
		// id is the primary key, so inserting a tag whose id is already stored throws
		// SQLException.
		db.insertOrThrow(TABLE, null, values);
	}

	public void close() {
		openHelper.close();
		// db is cleared so that isOpen() returns false after closing.
		db = null;
	}

	private static class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, name TEXT, type INTEGER,"
					+ " title TEXT, description TEXT, image_name TEXT, image_url TEXT,"
					+ " image_width INTEGER, image_height INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
}
