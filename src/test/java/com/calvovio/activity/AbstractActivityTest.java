package com.calvovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.prefs.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AbstractActivityTest {

	public static class HostActivity extends AbstractActivity {
	}

	@Test
	public void theKeptSignInIsTakenBackAtStartWhileItsTokenIsLive() throws Exception {
		String base = "http://127.0.0.1:" + StandInServer.start(0) + "/";
		System.setProperty("aoguan.baseUrl", base);
		try {
			HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
			// The server will not accept this token, so autoLogin must end with no profile and
			// with the kept token emptied.
			keep("stale", "2");
			activity.autoLogin();
			assertNull(awaitUser(activity));
			assertEquals("", PreferenceHelper.getInstance().getString(activity, "token", ""));

			String token = signIn(base, "bob@example.com", "bob123");
			keep(token, "2");
			activity.autoLogin();
			UserProfile user = awaitUser(activity);
			assertEquals("Bob", user.nickname);
			assertEquals(token, user.token);
			assertEquals(token, activity.getHttpClient().getHeaders().get("token"));
		} finally {
			StandInServer.stop();
			System.clearProperty("aoguan.baseUrl");
		}
	}

	private static void keep(String token, String uid) {
		PreferenceHelper.getInstance().putString(RuntimeEnvironment.getApplication(), "token", token);
		PreferenceHelper.getInstance().putString(RuntimeEnvironment.getApplication(), "uid", uid);
	}

	/** Idles the main looper until the request ends (the kept token is read or cleared). */
	private static UserProfile awaitUser(HostActivity activity) throws InterruptedException {
		// Polls at most 500 times, about 10 ms apart, and stops early once a profile is set or the
		// kept token is empty, the two ways the request can end.
		for (int i = 0; i < 500 && activity.getApp().getUserProfile() == null
				&& PreferenceHelper.getInstance().getString(activity, "token", "").length() > 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity.getApp().getUserProfile();
	}

	private static String signIn(String base, String user, String password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + "user/login").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("username=" + user + "&password="
				+ com.sina.weibo.sdk.utils.MD5.hexdigest(password)).getBytes("UTF-8"));
		String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		return new JSONObject(body).getJSONObject("data").getString("token");
	}

}
