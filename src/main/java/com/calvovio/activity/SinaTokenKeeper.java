package com.calvovio.activity;

import android.content.Context;

import com.hike.libary.prefs.PreferenceHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo session of the last Weibo sign-in in the preferences (its uid, token and expiry
 * time) and, when saved from an activity, as that activity's session, which logging out ends.
 */
public class SinaTokenKeeper {

	static final String PREF_UID = "weibo_uid";
	static final String PREF_TOKEN = "weibo_token";
	static final String PREF_EXPIRES = "weibo_expires";

	public static void saveToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		PreferenceHelper prefs = PreferenceHelper.getInstance();
		prefs.putString(context, PREF_UID, token.getUid());
		prefs.putString(context, PREF_TOKEN, token.getToken());
		prefs.putString(context, PREF_EXPIRES, String.valueOf(token.getExpiresTime()));
		if (context instanceof AbstractActivity) {
			((AbstractActivity) context).weiboToken = token;
		}
	}

	/** Forgets the kept session (it has ended). */
	public static void clearToken(Context context) {
		PreferenceHelper prefs = PreferenceHelper.getInstance();
		prefs.putString(context, PREF_UID, null);
		prefs.putString(context, PREF_TOKEN, null);
		prefs.putString(context, PREF_EXPIRES, null);
	}
}
