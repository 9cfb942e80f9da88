/*
 * Runs the message tab's jobs in the app's main activity through an AppDriver, while post and
 * login change the server from outside by sending form bodies to the base URL. Each test launches,
 * waits for the home list, signs in and reaches the tab through firstSelection and openMessageTab.
 * annsLikes builds the shared start of three tests: the likes page with two likes shown. A tap on
 * the tab's bottom button while it is already selected makes the tab reload, and the tests check
 * what the list then holds: a new like, none, or the old rows when the server is down.
 */
package com.calvovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.aoguan.R;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.view.pulltorefresh.PullToRefreshWebView;
import com.calvovio.view.pulltorefresh.PullToTopRefreshListView;
import com.calvovio.view.fragment.AtlasDetailFragment;
import com.calvovio.view.fragment.DynamicFeedFragment;
import com.calvovio.view.fragment.MessagePraiseFragment;
import com.calvovio.view.fragment.MessageTabFragment;
import com.calvovio.view.fragment.MessageWebFragment;
import com.calvovio.view.fragment.SearchFragment;
import com.calvovio.view.fragment.MyUserCenterFragment;
import com.calvovio.view.fragment.UserSearchDialogFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message tab's jobs, run from MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own driver.
	 */
	private final AppDriver app;

	public MessageJobsTest() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** A POST on the base URL as the given user. */
	static void post(String path, String body, String token) throws Exception {
		// The path is appended as it is, so the aoguan.baseUrl property has to end with a slash.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("aoguan.baseUrl") + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("token", token);
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		// Reading the status code waits for the server's answer, so the change is done before the
		// test's next step.
		assertEquals(200, c.getResponseCode());
	}

	/** The token of a seed user, signed in apart from the app. */
	static String login(String username, String password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("aoguan.baseUrl") + "user/login")
				.openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		// The password goes out as the MD5 hex digest of the clear text, the same form
		// HomeJobsTest.login sends.
		out.write(("username=" + username + "&password=" + com.sina.weibo.sdk.utils.MD5.hexdigest(password)).getBytes("UTF-8"));
		out.close();
		// The \A delimiter matches only at the start of input, so next() returns the whole body;
		// UserProfile.parse takes the token from it.
		return UserProfile.parse(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).token;
	}

	/** Selects a tab for the first time: its page alone shows in the root. */
	private <T extends Fragment> T firstSelection(int tab, Class<T> type) throws Exception {
		app.activity.findViewById(tab).performClick();
		T page = SearchJobsTest.awaitFragment(app, type);
		// Each fragment placed in R.id.main must be shown exactly when it is the selected page;
		// its toString is the failure message.
		for (Fragment f : app.activity.getSupportFragmentManager().getFragments()) {
			if (f != null && f.getId() == R.id.main) {
				assertEquals(f.toString(), f == page, f.getView().isShown());
			}
		}
		return page;
	}

	/** Opens the message tab, selected for the first time, at the given page. */
	private void openMessageTab(int page) throws Exception {
		((ViewPager) firstSelection(R.id.left_item_msg, MessageTabFragment.class).getView()
				.findViewById(R.id.home_msgpager)).setCurrentItem(page);
	}

	/** Ann, signed in, on the message tab's likes page with the seed's two likes shown. */
	private PullToTopRefreshListView annsLikes() throws Exception {
		// The four-second pass lets the home list load before the sign-in.
		app.launch();
		app.pass(4000);
		app.signIn("ann@example.com", "ann123");
		// Page 1 of the message pager is the likes page.
		openMessageTab(1);
		PullToTopRefreshListView likes = (PullToTopRefreshListView) SearchJobsTest
				.awaitFragment(app, MessagePraiseFragment.class).getView().findViewById(R.id.mmloadMoreListView);
		awaitCount(likes.getRefreshableView(), 2);
		return likes;
	}

	/**
	 * The count must be exact and the adapter set; the wait polls until both hold.
	 */
	private void awaitCount(final ListView list, final int count) throws Exception {
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	@Test
	public void anEmptyFriendsFeedFindsUsersToFollowThenShowsTheirActivity() throws Exception {
		app.launch();
		app.pass(4000);
		final String token = app.signIn("cleo@example.com", "cleo123").token;
		// Selecting search and then profile first means each firstSelection also checks that only
		// the new page shows in the root.
		firstSelection(R.id.left_item_text, SearchFragment.class);
		firstSelection(R.id.right_item_text, MyUserCenterFragment.class);
		openMessageTab(0);
		View feed = SearchJobsTest.awaitFragment(app, DynamicFeedFragment.class).getView();
		SearchJobsTest.awaitIn(app, feed, "Bob");
		// Cleo follows no one now: reselecting the tab empties the feed and shows the tip
		post("user/unfollow", "userId=2", token);
		// Tapping the already selected tab reloads the feed, which is now empty, so the tip shows.
		app.activity.findViewById(R.id.left_item_msg).performClick();
		final View tip = feed.findViewById(R.id.tip_btn);
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tip.isShown();
			}
		});
		tip.performClick();
		View dialog = SearchJobsTest.awaitFragment(app, UserSearchDialogFragment.class).getView();
		// The row is the parent of the "Ann" text; its follow button is found inside it.
		View row = (View) SearchJobsTest.awaitIn(app, dialog, "Ann").getParent();
		row.findViewById(R.id.fav_follow).performClick();
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The follow is sent in the background, so the wait polls the server until user 1
				// reads as followed.
				return SearchJobsTest.get("user/info?id=1", token).contains("\"followed\":true");
			}
		});
		// A name no one has: the list shows no one
		EditText box = (EditText) dialog.findViewById(R.id.sedit);
		box.setText("nobody");
		SearchJobsTest.tapSearchIcon(box);
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until SearchJobsTest.exact no longer finds "Ann" in the dialog.
				return SearchJobsTest.exact(dialog, "Ann") == null;
			}
		});
		// Going back closes the dialog and refreshes the feed, so Ann's row shows up in it.
		app.activity.goBack();
		SearchJobsTest.awaitIn(app, feed, "Ann").performClick();
		SearchJobsTest.awaitText(app, "Coats and colours.");
		app.activity.goBack();
		// Ann's latest: her reply on her red coat; its photo opens the post
		((ViewGroup) feed.findViewById(R.id.fto_usericons)).getChildAt(0).performClick();
		View post = SearchJobsTest.awaitFragment(app, AtlasDetailFragment.class).getView();
		SearchJobsTest.awaitIn(app, post, "A red wool coat for the first snow");
	}

	@Test
	public void likesOnMyPostsRefreshOnReselectAndTheWebPageOpensUsersAndPosts() throws Exception {
		ListView likes = annsLikes().getRefreshableView();
		ViewPager pager = (ViewPager) app.activity.findViewById(R.id.home_msgpager);
		SearchJobsTest.awaitText(app, "赞了你的图片");
		// Bob likes Ann's bag; reselecting the tab shows it.
		post("post/like", "atlasId=4", login("bob@example.com", "bob123"));
		// Bob's like on post 4 shows only after the tab is reselected: three likes instead of two.
		app.activity.findViewById(R.id.left_item_msg).performClick();
		awaitCount(likes, 3);

		pager.setCurrentItem(2);
		MessageWebFragment web = SearchJobsTest.awaitFragment(app, MessageWebFragment.class);
		WebView view = ((PullToRefreshWebView) web.getView().findViewById(R.id.mywebview)).getRefreshableView();
		// Cleo's like on the red coat: the calls its taps make, on the bridge the app gave the page
		String page = shadowOf(view).getLastLoadedUrl();
		String html = SearchJobsTest.get(page.substring(page.indexOf("web/")), "");
		String line = html.substring(html.lastIndexOf("<li>", html.indexOf("Cleo likes ")));
		// Each match captures one tap's bridge method name and its numeric argument, searched only
		// up to the line's closing </li>.
		Matcher tap = Pattern.compile("onclick=\"FMS\\.(\\w+)\\('(\\d+)'\\)\"").matcher(line.substring(0, line.indexOf("</li>")));
		Object bridge = shadowOf(view).getJavascriptInterface("FMS");
		assertTrue(tap.find());
		// The first tap is run on the "FMS" object the app gave the web view, by reflection with
		// its string argument, as the page would run it; it opens Cleo's page.
		bridge.getClass().getMethod(tap.group(1), String.class).invoke(bridge, tap.group(2));
		SearchJobsTest.awaitText(app, "Editor's picks.");
		assertTrue(tap.find());
		// The second tap on the same line opens the post.
		bridge.getClass().getMethod(tap.group(1), String.class).invoke(bridge, tap.group(2));
		SearchJobsTest.awaitIn(app, SearchJobsTest.awaitFragment(app, AtlasDetailFragment.class).getView(),
				"A red wool coat for the first snow");
	}

	@Test
	public void aLikesRefreshThatFindsNoneEmptiesTheList() throws Exception {
		ListView likes = annsLikes().getRefreshableView();
		// The seed's two likes on Ann's posts are Bob's and Cleo's on post 1; once both are taken
		// back, none are left.
		post("post/unlike", "atlasId=1", login("bob@example.com", "bob123"));
		post("post/unlike", "atlasId=1", login("cleo@example.com", "cleo123"));
		app.activity.findViewById(R.id.left_item_msg).performClick();
		awaitCount(likes, 0);
	}

	@Test
	public void aLikesRefreshThatFailsKeepsTheLikesShown() throws Exception {
		final PullToTopRefreshListView likes = annsLikes();
		// With the server stopped, the reload that the tab tap starts fails.
		app.stop(); // the network is gone
		app.activity.findViewById(R.id.left_item_msg).performClick();
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The wait ends once the failed reload has let go of the refresh state.
				return !likes.isRefreshing();
			}
		});
		// A failed reload leaves the two likes in the adapter.
		assertEquals(2, likes.getRefreshableView().getAdapter().getCount());
	}
}
