package com.calvovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovio.activity.MyWebViewActivity;
import com.calvovio.activity.VideoPlayerActivity;
import com.calvovio.feed.model.Comment;
import com.calvovio.view.fragment.AtlasDetailFragment;
import com.calvovio.view.fragment.BrandDetailFragment;
import com.calvovio.view.fragment.LoginFragment;
import com.calvovio.view.fragment.BannerFragment;
import com.calvovio.view.fragment.FavoriteListFragment;
import com.calvovio.view.fragment.HomeFragment;
import com.calvovio.view.fragment.TipFragment;
import com.calvovio.view.fragment.UserSearchDialogFragment;
import com.calvovio.view.pulltorefresh.PullToPinnedHeaderRefreshListView;
import com.aoguan.R;
import com.tencent.tauth.QQService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/** The home and post jobs, each from MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	private final AppDriver app;

	public HomeJobsTest() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void homeTabShowsBannersPostsAndTheFollowedFeed() throws Exception {
		app.launch();
		app.pass(4000);
		showsText("A red wool coat");
		final BannerFragment banners = fragment(BannerFragment.class);
		final ViewPager bannerPager = (ViewPager) banners.getView().findViewById(R.id.autoScrollViewPager1);
		app.await(() -> bannerPager.getAdapter() != null && bannerPager.getAdapter().getCount() == 2);
		app.await(() -> bannerPager.getCurrentItem() == 1); // auto-scroll after five seconds
		bannerPager.getChildAt(0).performClick();
		Intent web = shadowOf(app.activity).getNextStartedActivity();
		assertTrue(web.getStringExtra(MyWebViewActivity.EXTRA_URL).contains("web/banner?id="));

		String token = app.signIn("cleo@example.com", "cleo123").token; // cleo follows bob
		ViewPager tabs = (ViewPager) fragment(HomeFragment.class).getView().findViewById(R.id.home_pager);
		tabs.setCurrentItem(1);
		fragment(HomeFragment.class).refresh();
		final View followed = fragment(TipFragment.class).getView();
		app.await(() -> has(followed, "Boots that survived three winters"));
		call("user/unfollow", "userId=2", token);
		fragment(HomeFragment.class).refresh();
		final View tip = followed.findViewById(R.id.tip_lay);
		app.await(() -> tip.isShown());
		tip.findViewById(R.id.tip_btn).performClick();
		app.await(() -> fragment(UserSearchDialogFragment.class) != null);
		// following Bob again in the dialog: closing it refreshes the feed
		View bob = (View) SearchJobsTest.awaitIn(app, fragment(UserSearchDialogFragment.class).getView(), "Bob").getParent();
		bob.findViewById(R.id.fav_follow).performClick();
		app.await(() -> SearchJobsTest.get("user/info?id=2", token).contains("\"followed\":true"));
		app.activity.goBack();
		app.await(() -> has(followed, "Boots that survived three winters") && !tip.isShown());
		tabs.setCurrentItem(0); // the tab strip opens the last tab shown at the next start
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndAPullReloadsPageOne() throws Exception {
		app.launch();
		app.pass(4000);
		showsText("A red wool coat");
		PullToPinnedHeaderRefreshListView pull = (PullToPinnedHeaderRefreshListView) fragment(BannerFragment.class)
				.getView().findViewById(R.id.homeloadMoreListView);
		final ListView list = pull.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		app.await(() -> "false".equals(list.getTag())); // page 2 is empty: the end
		String cleo = login("cleo@example.com", "cleo123");
		call("post/like", "atlasId=2", cleo);
		pull.setRefreshing(); // the end of a pull
		app.await(() -> likes(list, "Boots that survived") == 2);
	}

	@Test
	public void aPostWithoutTextShowsNoTextInTheRowItTakes() throws Exception {
		firstPost();
		// bob posts two pictures under 推荐 without text; a pull shows it first, in the row the red coat had
		post(login("bob@example.com", "bob123"), 2, "推荐", null);
		PullToPinnedHeaderRefreshListView pull = (PullToPinnedHeaderRefreshListView) fragment(BannerFragment.class)
				.getView().findViewById(R.id.homeloadMoreListView);
		final ListView list = pull.getRefreshableView();
		pull.setRefreshing();
		app.await(() -> " 0".equals(((TextView) list.findViewById(R.id.tvpraise)).getText().toString()));
		assertEquals("", ((TextView) list.findViewById(R.id.tv_desc)).getText().toString());
	}

	@Test
	public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
		int port = new URL(System.getProperty("aoguan.baseUrl")).getPort();
		postPicks(); // page 1 of the picks is full, page 2 holds the grey coat
		app.launch();
		app.pass(4000);
		final ListView list = ((PullToPinnedHeaderRefreshListView) fragment(BannerFragment.class).getView()
				.findViewById(R.id.homeloadMoreListView)).getRefreshableView();
		app.await(() -> list.getCount() == 21); // the banners, then ten posts of a header and a row each
		app.stop(); // the server is gone while the list asks for page 2
		list.setSelection(list.getCount() - 1);
		final long failed = System.currentTimeMillis() + 500; // the asks fail before it is back
		app.await(() -> System.currentTimeMillis() > failed);
		standin.StandInServer.start(port); // back, and the other client posts again
		postPicks();
		app.await(() -> row(list, "Long grey coat") != null);
	}

	/** Ann posts seven pictures labelled 推荐 (the home tab's tag) from another client. */
	private static void postPicks() throws Exception {
		String token = login("ann@example.com", "ann123");
		for (int i = 0; i < 7; i++) {
			post(token, 1, "推荐", null);
		}
	}

	/** A user posts from another client: the pictures, the label and the text (null for none). */
	static void post(String token, int pictures, String label, String content) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("aoguan.baseUrl") + "post/upload")
				.openConnection();
		c.setRequestProperty("token", token);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		for (int i = 0; i < pictures; i++) {
			out.write("--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"p.png\"\r\n\r\n".getBytes("UTF-8"));
			out.write(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/images/post1.png")));
			out.write("\r\n".getBytes("UTF-8"));
		}
		if (label != null) {
			out.write(("--b\r\nContent-Disposition: form-data; name=\"label\"\r\n\r\n" + label + "\r\n").getBytes("UTF-8"));
		}
		if (content != null) {
			out.write(("--b\r\nContent-Disposition: form-data; name=\"content\"\r\n\r\n" + content + "\r\n").getBytes("UTF-8"));
		}
		out.write("--b--\r\n".getBytes("UTF-8"));
		out.close();
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void aPostsDetailShowsItsPicturesTextTagsLabelsAndComments() throws Exception {
		View row = firstPost();
		row.findViewById(R.id.home_item_c).performClick();
		final View detail = detail();
		final ListView comments = (ListView) detail.findViewById(R.id.fd_commentlist);
		app.await(() -> comments(comments).contains("Great colour!|") && comments(comments).contains("Thanks, it is warm too|"));
		assertTrue(has(detail, "A red wool coat for the first snow") && has(detail, "#Aster")
				&& has(detail, "Aster store") && has(detail, " 2"));
		ViewPager pictures = (ViewPager) detail.findViewById(R.id.imgdetail_pager);
		assertTrue(pictures.getAdapter().getCount() > 0);
		comments.setSelection(comments.getCount() - 1); // more comments: the next page is empty
		app.pass(1000);
		assertEquals("Thanks, it is warm too|Great colour!|", comments(comments)); // newest first
		app.controller.newIntent(new Intent().putExtra("isNotification", true).putExtra("type", 1)
				.putExtra("atlasId", "2")); // a notification opens the detail of the post it names
		app.await(() -> {
			for (Fragment f : app.activity.getSupportFragmentManager().getFragments()) {
				if (f instanceof AtlasDetailFragment && has(f.getView(), "Boots that survived three winters")) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void aCommentAsksLoggedOutUsersToLogInAndIsStoredWhenLoggedIn() throws Exception {
		firstPost().findViewById(R.id.tvcomment).performClick();
		final View detail = detail();
		EditText input = (EditText) detail.findViewById(R.id.chat_content);
		input.setText("Nice");
		detail.findViewById(R.id.post_button).performClick();
		app.await(() -> fragment(LoginFragment.class) != null);
		app.signIn("cleo@example.com", "cleo123");
		input.setText("Lovely coat");
		input.setSelection(input.length()); // typing leaves the cursor at the end
		detail.findViewById(R.id.emoticons_button).performClick();
		ViewPager emoticons = (ViewPager) shadowOf(app.activity.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.emoticons_pager);
		app.pass(500);
		GridView first = (GridView) emoticons.getChildAt(0);
		for (int i = 0; i < first.getAdapter().getCount(); i++) {
			if ("[smile]".equals(first.getAdapter().getItem(i))) {
				first.performItemClick(null, i, 0);
			}
		}
		detail.findViewById(R.id.post_button).performClick();
		app.await(() -> comments((ListView) detail.findViewById(R.id.fd_commentlist)).contains("Lovely coat[smile]")
				&& call("comments?id=1&page=1", null, null).contains("Lovely coat[smile]"));
	}

	@Test
	public void likingAndUnlikingAPostChangesItsCountOnTheServerAndAFailureRestoresIt() throws Exception {
		View row = firstPost();
		final TextView like = (TextView) row.findViewById(R.id.tvpraise);
		like.performClick(); // signed out: the detail opens, and the server's refusal turns the like back
		app.await(() -> fragment(AtlasDetailFragment.class) != null && " 2".equals(like.getText().toString()));
		app.activity.goBack();
		app.signIn("ann@example.com", "ann123");
		like.performClick(); // ann likes her red coat: 3, and the detail opens
		assertEquals(" 3", like.getText().toString());
		app.await(() -> call("post/likers?id=1&page=1", null, null).contains("\"count\":3"));
		final TextView detailLike = (TextView) detail().findViewById(R.id.tvpraise);
		detailLike.performClick(); // unliked from the detail
		app.await(() -> call("post/likers?id=1&page=1", null, null).contains("\"count\":2"));
		assertEquals(" 2", detailLike.getText().toString());
		app.stop();
		detailLike.performClick();
		app.await(() -> " 2".equals(detailLike.getText().toString())); // the failed like is turned back
	}

	@Test
	public void theMoreButtonBesideNineLikersListsThem() throws Exception {
		for (int i = 1; i <= 7; i++) { // seven QQ users join and like the red coat: nine likers
			String body = call("user/update", "uid=fan" + i + "&type=qq&nickname=Fan" + i + "&sex=male&headUrl=", null);
			call("post/like", "atlasId=1", new org.json.JSONObject(body).getJSONObject("data").getString("token"));
		}
		ViewGroup likers = (ViewGroup) firstPost().findViewById(R.id.likeduser);
		likers.getChildAt(likers.getChildCount() - 1).performClick(); // "more"
		app.await(() -> fragment(FavoriteListFragment.class) != null);
		final ListView list = (ListView) fragment(FavoriteListFragment.class).getView().findViewById(R.id.fd_favlist);
		app.await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount() == 9);
	}

	@Test
	public void followingAndUnfollowingAPostsAuthor() throws Exception {
		View header = firstPost();
		((View) header.getParent()).findViewById(R.id.follower).performClick();
		app.await(() -> fragment(LoginFragment.class) != null);
		final String token = app.signIn("cleo@example.com", "cleo123").token;
		// Signing in reloads the shown list: the row is looked up again once that answer is in.
		final long reloaded = System.currentTimeMillis() + 500;
		app.await(() -> System.currentTimeMillis() > reloaded);
		showsText("A red wool coat");
		final TextView follow = (TextView) ((View) postRow().getParent()).findViewById(R.id.follower);
		follow.performClick();
		app.await(() -> "已关注".equals(follow.getText().toString())
				&& call("user/info?id=3", null, token).contains("\"attentionCount\":2"));
		follow.performClick();
		app.await(() -> "关注".equals(follow.getText().toString())
				&& call("user/info?id=3", null, token).contains("\"attentionCount\":1"));
	}

	@Test
	public void aBrandChipOpensTheBrandPageWithItsPosts() throws Exception {
		View row = firstPost();
		textIn(row, "#Aster").performClick();
		app.await(() -> fragment(BrandDetailFragment.class) != null);
		final View brand = fragment(BrandDetailFragment.class).getView();
		final ListView list = ((PullToPinnedHeaderRefreshListView) brand.findViewById(R.id.homeloadMoreListView))
				.getRefreshableView();
		app.await(() -> has(brand, "Wool coats since 1990") && row(list, "A red wool coat") != null);
		assertNotNull(row(list, "Long grey coat, simple lines"));
		assertEquals(null, row(list, "Boots that survived"));
	}

	@Test
	public void sharingAPostGoesToEachTarget() throws Exception {
		Field sharedToQQ = QQService.class.getDeclaredField("shared");
		sharedToQQ.setAccessible(true);
		View row = firstPost();
		row.findViewById(R.id.tvshare).performClick();
		GridView targets = (GridView) app.activity.sharePopup.getContentView().findViewById(R.id.share_gridview);
		assertEquals(6, targets.getAdapter().getCount());
		targets.performItemClick(null, 0, 0); // WeChat, through its share screen
		assertTrue(shadowOf(app.activity).getNextStartedActivity().getComponent().getPackageName().contains("tencent"));
		for (int position = 2; position <= 4; position++) { // Weibo, QQ, the QQ zone
			row.findViewById(R.id.tvshare).performClick();
			((GridView) app.activity.sharePopup.getContentView().findViewById(R.id.share_gridview))
					.performItemClick(null, position, 0);
			if (position == 2) { // Weibo answers by bringing the app back with its answer
				Intent answer = shadowOf(app.activity).getNextStartedActivity();
				app.controller.newIntent(answer);
			}
			app.pass(500);
			assertEquals(app.activity.getString(R.string.share_done), ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			if (position > 2) { // what the app handed to the QQ service, and where to
				List<?> posts = (List<?>) sharedToQQ.get(null);
				Bundle post = (Bundle) posts.get(posts.size() - 1);
				assertEquals(position == 3 ? "qq" : "qzone", post.getString("target"));
				assertEquals("Red coat", post.getString("title"));
			}
		}
	}

	@Test
	public void aPostsVideoPriceShopAndLabelLinks() throws Exception {
		View row = firstPost();
		assertTrue(row.findViewById(R.id.textView2).isShown());
		row.findViewById(R.id.textView2).performClick();
		Intent video = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
		HttpURLConnection played = (HttpURLConnection) new URL(video.getStringExtra(VideoPlayerActivity.EXTRA_URL))
				.openConnection();
		assertEquals(200, played.getResponseCode());
		assertEquals("video/mp4", played.getContentType());
		row.findViewById(R.id.home_item_c).performClick();
		View detail = detail();
		app.await(() -> has(detail, "￥ 1299.0") && detail.findViewById(R.id.tvshop).isShown());
		detail.findViewById(R.id.tvshop).performClick();
		assertTrue(shadowOf(app.activity).getNextStartedActivity().getStringExtra(MyWebViewActivity.EXTRA_URL)
				.contains("web/label?id=1"));
		((View) textIn(detail, "Aster store").getParent()).performClick();
		Intent web = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra(MyWebViewActivity.EXTRA_URL).contains("web/label?id=1"));
		detail.findViewById(R.id.videoplay).performClick();
		assertTrue(shadowOf(app.activity).getNextStartedActivity().getStringExtra(VideoPlayerActivity.EXTRA_URL)
				.endsWith("coat.mp4"));
	}

	// ---- helpers

	/** Launches, waits for the home list, and returns the row of the first post (the red coat). */
	private View firstPost() throws Exception {
		app.launch();
		app.pass(4000);
		showsText("A red wool coat");
		return postRow();
	}

	/** The first post's row as the list shows it now. */
	private View postRow() {
		View v = AppDriver.texts(app.activity, "A red wool coat").get(0);
		while (v.findViewById(R.id.tvpraise) == null) {
			v = (View) v.getParent();
		}
		return v;
	}

	private View detail() throws Exception {
		app.await(() -> fragment(AtlasDetailFragment.class) != null);
		return fragment(AtlasDetailFragment.class).getView();
	}

	/** The contents of the comments in the list, each followed by "|". */
	private static String comments(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof Comment) {
				s.append(((Comment) list.getAdapter().getItem(i)).content).append('|');
			}
		}
		return s.toString();
	}

	/** The row of the post with the given text, scrolling the list down to it; null if none. */
	private View row(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			app.pass(20);
			TextView t = textIn(list, text);
			if (t != null) {
				View v = t;
				while (v.findViewById(R.id.tvpraise) == null) {
					v = (View) v.getParent();
				}
				return v;
			}
		}
		return null;
	}

	/** The like count shown on the row of the post with the given text. */
	private int likes(ListView list, String text) {
		View v = row(list, text);
		if (v == null) {
			return -1;
		}
		return Integer.parseInt(((TextView) v.findViewById(R.id.tvpraise)).getText().toString().trim());
	}

	private static boolean has(View root, String text) {
		return textIn(root, text) != null;
	}

	private static TextView textIn(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = textIn(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Logs in over the web API as another client; returns the token. */
	static String login(String user, String pw) throws Exception {
		String body = call("user/login", "username=" + user + "&password=" + com.sina.weibo.sdk.utils.MD5.hexdigest(pw), null);
		return new org.json.JSONObject(body).getJSONObject("data").getString("token");
	}

	private void showsText(final String text) throws Exception {
		app.await(() -> !AppDriver.texts(app.activity, text).isEmpty());
	}

	/** The first added fragment of the class, searched through the nested fragment managers. */
	<T extends Fragment> T fragment(Class<T> type) {
		return find(app.activity.getSupportFragmentManager(), type);
	}

	private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
		if (fm.getFragments() == null) {
			return null;
		}
		for (Fragment f : fm.getFragments()) {
			if (f == null || !f.isAdded()) {
				continue;
			}
			if (type.isInstance(f)) {
				return type.cast(f);
			}
			T inner = find(f.getChildFragmentManager(), type);
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/** Calls the stand-in server directly (as another client would); returns the answer's body. */
	static String call(String path, String form, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("aoguan.baseUrl") + path)
				.openConnection();
		if (token != null) {
			c.setRequestProperty("token", token);
		}
		if (form != null) {
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}
}
