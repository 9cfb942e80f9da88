package com.calvovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aoguan.R;
import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
	public void aQqShareReportsItsOutcome() {
		HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		Article article = new Article();
		article.title = "Red coat";
		activity.shareToQQ(article, "http://127.0.0.1/post/1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.share_done), ShadowToast.getTextOfLatestToast());
	}
}
