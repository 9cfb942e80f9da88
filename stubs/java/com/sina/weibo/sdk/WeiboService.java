// Stand-in for the Weibo sign-in service itself (its servers and the Weibo app), which is not here:
// this machine's one Weibo account (a uid made once per install, kept in the app's preferences)
// and the sessions it has given out, in memory. SsoHandler signs in here, the users API reads the
// account, the logout API ends a session.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class WeiboService {

	/** Lifetime of a session in seconds (90 days). */
	public static final long EXPIRES_IN = 90L * 24 * 3600;

	private static final String PREFS = "weibo_standin";
	private static final SecureRandom RANDOM = new SecureRandom();
	/** live access token -> uid */
	private static final Map<String, Long> sessions = new HashMap<String, Long>();

	private WeiboService() {
	}

	/** This machine's account uid, made on first use. */
	public static synchronized long accountUid(Context context) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		long uid = prefs.getLong("uid", 0L);
		if (uid == 0L) {
			uid = 1000000000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 9000000000L;
			prefs.edit().putLong("uid", uid).apply();
		}
		return uid;
	}

	/** Opens a session for the uid and returns its access token. */
	public static synchronized String signIn(long uid) {
		String token = "2.00" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
		sessions.put(token, uid);
		return token;
	}

	/** The uid of a live session, or null when the token is unknown or ended. */
	public static synchronized Long sessionUid(String token) {
		return token == null ? null : sessions.get(token);
	}

	/** Ends the session; false when it was not live. */
	public static synchronized boolean signOut(String token) {
		return token != null && sessions.remove(token) != null;
	}
}
