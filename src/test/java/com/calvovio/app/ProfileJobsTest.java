/*
 * Runs the profile screens from the main activity: setUp makes a driver, launches it and waits
 * four seconds before every test. Tests tap through the app and also change or read the server
 * directly, with tokens from HomeJobsTest.login and the bodies of user/info. await polls the root
 * fragment manager for a visible fragment of a class. child looks in one fragment's own manager
 * for a match that already has a view. awaitText polls a depth-first search for text that contains
 * the given string. Counts on the profile header are read as the number, a newline, then the
 * label.
 */
package com.calvovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.view.fragment.FollowingListFragment;
import com.calvovio.view.fragment.FeedListFragment;
import com.calvovio.view.fragment.InfoDialogFragment;
import com.calvovio.view.fragment.LoginFragment;
import com.calvovio.view.fragment.OtherUserCenterFragment;
import com.calvovio.view.fragment.FollowersListFragment;
import com.calvovio.view.fragment.SettingsFragment;
import com.calvovio.view.fragment.UploadedFragment;
import com.calvovio.view.fragment.MyUserCenterFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

/**
 * The profile jobs from MainActivity: my profile tab, another user's page with follow, the
 * following and followers lists, the info page and the lists from a user's header.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
	/**
	 * Not final: a fresh driver is assigned in setUp before each test.
	 */
	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		app.launch();
		app.pass(4000);
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void myProfileShowsInfoCountsPagesAndSettings() throws Exception {
		app.signIn("ann@example.com", "ann123");
		app.activity.findViewById(R.id.right_item_text).performClick();
		final MyUserCenterFragment me = await(MyUserCenterFragment.class);
		awaitText(me, "1\n粉丝");
		// These two counts are read once the fans count has loaded, so no further wait is needed.
		assertEquals("2\n关注", text(me, R.id.attention_num));
		assertEquals("2\n被赞", text(me, R.id.followed_num));
		assertEquals("Coats and colours.", text(me, R.id.signature_txt));
		awaitText(me, "A red wool coat");
		awaitText(me, "#Aster");
		awaitText(me, "Boots that survived three winters");
		// Taps the first view AppDriver.texts finds for this label, which switches the profile's
		// page.
		AppDriver.texts(app.activity, "发布").get(0).performClick();
		app.await(() -> child(me, UploadedFragment.class) != null);
		awaitText(child(me, UploadedFragment.class), "A red wool coat");
		AppDriver.texts(app.activity, "收藏").get(0).performClick();
		me.getView().findViewById(R.id.user_center_set_iv).performClick();
		// Logging out, then signing in again and reopening the tab must show her posts once more.
		await(SettingsFragment.class).getView().findViewById(R.id.login_out).performClick();
		app.signIn("ann@example.com", "ann123");
		app.activity.findViewById(R.id.right_item_text).performClick();
		awaitText(await(MyUserCenterFragment.class), "Boots that survived three winters");
	}

	@Test
	public void myTimelineAsksAgainForAPageThatFailed() throws Exception {
		// The port is read before the stop so the server can be started again on the same one.
		int port = new URL(System.getProperty("aoguan.baseUrl")).getPort();
		// Nine new posts fill page 1, so her oldest post, the flea-market one, is left for page 2.
		postPicks(app.signIn("ann@example.com", "ann123").token); // her oldest post is left for page 2
		app.activity.findViewById(R.id.right_item_text).performClick();
		MyUserCenterFragment me = await(MyUserCenterFragment.class);
		app.await(() -> child(me, FeedListFragment.class) != null);
		final ListView list = (ListView) child(me, FeedListFragment.class).getView().findViewById(R.id.list_view);
		// More than ten rows means page 1 has loaded.
		app.await(() -> list.getCount() > 10);
		app.stop(); // the server is gone while the timeline asks for page 2
		list.setSelection(list.getCount() - 1);
		// Waits half a second of real time so the request for page 2 fails while the server is
		// down.
		final long failed = System.currentTimeMillis() + 500;
		app.await(() -> System.currentTimeMillis() > failed);
		standin.StandInServer.start(port); // back, and ann posts again from her other client
		postPicks(HomeJobsTest.login("ann@example.com", "ann123"));
		// Each poll scrolls to the end again, so the list asks for page 2 once more until its post
		// shows.
		app.await(() -> {
			list.setSelection(list.getCount() - 1);
			return has(list, "Found at the flea market");
		});
	}

	/** Ann posts nine pictures from another client. */
	private static void postPicks(String token) throws Exception {
		for (int i = 0; i < 9; i++) {
			// One picture with no label and the text "Pick i", with i from 0 to 8.
			HomeJobsTest.post(token, 1, null, "Pick " + i);
		}
	}

	@Test
	public void anotherUsersPageFollowsAndUnfollows() throws Exception {
		// The home list has to show a post's user icon before it can be tapped.
		app.await(() -> app.activity.findViewById(R.id.home_item_userico) != null);
		app.activity.findViewById(R.id.home_item_userico).performClick();
		OtherUserCenterFragment ann = await(OtherUserCenterFragment.class);
		awaitText(ann, "1\n粉丝");
		awaitText(ann, "A red wool coat");
		TextView follow = (TextView) ann.getView().findViewById(R.id.header).findViewById(R.id.follower);
		follow.performClick();
		// Signed out, the follow tap opens the login dialog; it is dismissed and the sign-in goes
		// through the driver.
		await(LoginFragment.class).dismiss();
		app.signIn("cleo@example.com", "cleo123");
		follow.performClick();
		awaitText(ann, "2\n粉丝");
		assertEquals("已关注", follow.getText().toString());
		// The server counts the follow too: user 1 has two fans.
		assertEquals(2, user("1").getInt("fansCount"));
		follow.performClick();
		awaitText(ann, "1\n粉丝");
		assertEquals("关注", follow.getText().toString());
	}

	@Test
	public void followingAndFollowersListsOpenTheUsersPages() throws Exception {
		app.signIn("ann@example.com", "ann123");
		app.activity.findViewById(R.id.right_item_text).performClick();
		MyUserCenterFragment me = await(MyUserCenterFragment.class);
		awaitText(me, "1\n粉丝");
		me.getView().findViewById(R.id.attention_num).performClick();
		FollowingListFragment following = await(FollowingListFragment.class);
		awaitText(following, "Cleo");
		assertTrue(AppDriver.texts(app.activity, "已关注 2 人").size() > 0);
		ListView rows = (ListView) following.getView().findViewById(R.id.fd_favlist);
		// Row 0 is the first user Ann follows; the click passes its child view at position 0.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		OtherUserCenterFragment cleo = await(OtherUserCenterFragment.class);
		awaitText(cleo, "Editor's picks.");
		AppDriver.texts(app.activity, "收藏").get(0).performClick();
		// The first back returns to the following list and the second to the profile.
		app.activity.onBackPressed();
		app.activity.onBackPressed();
		me.getView().findViewById(R.id.follow_num).performClick();
		FollowersListFragment fans = await(FollowersListFragment.class);
		awaitText(fans, "Bob");
		rows = (ListView) fans.getView().findViewById(R.id.fd_favlist);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		awaitText(await(OtherUserCenterFragment.class), "Bob");
	}

	@Test
	public void infoPageAndTheUserHeaderLists() throws Exception {
		app.signIn("ann@example.com", "ann123");
		app.activity.findViewById(R.id.right_item_text).performClick();
		MyUserCenterFragment me = await(MyUserCenterFragment.class);
		// The user icon opens the info dialog, and its title_left button closes it.
		me.getView().findViewById(R.id.center_userico).performClick();
		InfoDialogFragment info = await(InfoDialogFragment.class);
		awaitText(info, "Coats and colours.");
		info.getView().findViewById(R.id.title_left).performClick();
		awaitText(await(MyUserCenterFragment.class), "1\n粉丝");
		app.activity.findViewById(R.id.left_item_expore).performClick();
		// Opens the page of the first post's author from the home list.
		app.activity.findViewById(R.id.home_item_userico).performClick();
		OtherUserCenterFragment page = await(OtherUserCenterFragment.class);
		page.getView().findViewById(R.id.header).findViewById(R.id.attention_num).performClick();
		awaitText(await(FollowingListFragment.class), "Bob");
		app.activity.onBackPressed();
		page.getView().findViewById(R.id.header).findViewById(R.id.follow_num).performClick();
		awaitText(await(FollowersListFragment.class), "Bob");
	}

	private <T extends Fragment> T await(final Class<T> type) throws Exception {
		// A one-element array lets the lambda keep the match; the loop keeps the last visible
		// match in the manager's order.
		final Object[] found = new Object[1];
		app.await(() -> {
			for (Fragment f : app.activity.getSupportFragmentManager().getFragments()) {
				// isVisible skips fragments that are added but hidden or whose view is not on
				// screen.
				if (type.isInstance(f) && f.isVisible()) {
					found[0] = f;
				}
			}
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
		for (Fragment f : parent.getChildFragmentManager().getFragments()) {
			// A fragment without a view yet is skipped, so callers can search its view at once.
			if (type.isInstance(f) && f.getView() != null) {
				return type.cast(f);
			}
		}
		return null;
	}

	private void awaitText(final Fragment fragment, final String text) throws Exception {
		app.await(() -> has(fragment.getView(), text));
	}

	private static boolean has(View view, String text) {
		// A TextView counts when its text contains the string; groups are searched child by child,
		// depth first.
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (has(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	private static JSONObject user(String id) throws Exception {
		// Asked with no token; the whole body is read, and its data object is returned.
		String body = new Scanner(new URL(System.getProperty("aoguan.baseUrl") + "user/info?id=" + id).openStream(),
				"UTF-8").useDelimiter("\\A").next();
		return new JSONObject(body).getJSONObject("data");
	}
}
