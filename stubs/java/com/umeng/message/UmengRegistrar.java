// Stand-in for the Umeng push SDK's UmengRegistrar (com.umeng.message.UmengRegistrar): the device
// token a push service would hand out. Made once per install and kept in the app's preferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

	private static final String PREFS = "umeng_push_standin";
	private static final String KEY = "registration_id";

	public static synchronized String getRegistrationId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY, id).apply();
		}
		return id;
	}
}
