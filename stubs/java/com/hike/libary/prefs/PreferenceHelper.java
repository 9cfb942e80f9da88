// Stand-in for com.hike.libary.prefs.PreferenceHelper of the hike base library: the app's values kept
// in its default SharedPreferences.
package com.hike.libary.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

	private static final PreferenceHelper INSTANCE = new PreferenceHelper();

	public static PreferenceHelper getInstance() {
		return INSTANCE;
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	/** A null value removes the key. */
	public void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}
}
