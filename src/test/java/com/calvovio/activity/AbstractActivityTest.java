package com.calvovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aoguan.R;
import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.UserProfile;
import com.hike.libary.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AbstractActivityTest {

	public static class HostActivity extends AbstractActivity {
	}

	@Test
	public void aSignedInUserIsKeptAndItsTokenSentWithLaterRequests() {
		HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		UserProfile user = new UserProfile();
		user.id = "3";
		user.token = "t-3";
		activity.onLogin(user);
		assertSame(user, activity.getApp().getUserProfile());
		assertEquals("t-3", activity.getHttpClient().getHeaders().get("token"));
	}

	@Test
	public void theKeptSignInIsTakenBackAtStart() throws Exception {
		System.setProperty("aoguan.baseUrl", "http://127.0.0.1:" + StandInServer.start(0) + "/");
		try {
			PreferenceHelper.getInstance().putString(RuntimeEnvironment.getApplication(), "token", "t-2");
			PreferenceHelper.getInstance().putString(RuntimeEnvironment.getApplication(), "uid", "2");
			HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
			activity.autoLogin();
			for (int i = 0; i < 500 && activity.getApp().getUserProfile() == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			UserProfile user = activity.getApp().getUserProfile();
			assertNotNull(user);
			assertEquals("Bob", user.nickname);
			assertEquals("t-2", user.token);
			assertEquals("t-2", activity.getHttpClient().getHeaders().get("token"));
		} finally {
			StandInServer.stop();
			System.clearProperty("aoguan.baseUrl");
		}
	}

	@Test
	public void aQqShareReportsItsOutcome() {
		HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		Article article = new Article();
		article.title = "Red coat";
		activity.shareToQQ(article, "http://127.0.0.1/post/1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.share_done), ShadowToast.getTextOfLatestToast());
	}
}
