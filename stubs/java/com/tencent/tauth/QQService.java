// Stand-in for the QQ sign-in and share service itself (Tencent's servers and the QQ app), which is
// not here: this machine's one QQ account (an openid made once per install, kept in the app's
// preferences), the sessions it has given out and the posts shared to it, in memory. Tencent signs
// in, shares and signs out here; UserInfo reads the account.
package com.tencent.tauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class QQService {

	/** Lifetime of a session in seconds (90 days). */
	public static final long EXPIRES_IN = 90L * 24 * 3600;

	private static final String PREFS = "qq_standin";
	private static final SecureRandom RANDOM = new SecureRandom();
	/** live access token -> openid */
	private static final Map<String, String> sessions = new HashMap<String, String>();
	/** what was shared, each with "target" = "qq" or "qzone" */
	private static final List<Bundle> shared = new ArrayList<Bundle>();

	private QQService() {
	}

	/** This machine's account openid, made on first use. */
	public static synchronized String accountOpenId(Context context) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String openId = prefs.getString("openid", null);
		if (openId == null) {
			openId = hex(16).toUpperCase(Locale.US);
			prefs.edit().putString("openid", openId).apply();
		}
		return openId;
	}

	/** Opens a session for the openid and returns its access token. */
	public static synchronized String signIn(String openId) {
		String token = hex(16).toUpperCase(Locale.US);
		sessions.put(token, openId);
		return token;
	}

	/** The openid of a live session, or null. */
	public static synchronized String sessionOpenId(String token) {
		return token == null ? null : sessions.get(token);
	}

	public static synchronized void signOut(String token) {
		if (token != null) {
			sessions.remove(token);
		}
	}

	static synchronized void share(String target, Bundle params) {
		Bundle post = new Bundle(params);
		post.putString("target", target);
		shared.add(post);
	}

	private static String hex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
		}
		return sb.toString();
	}
}
