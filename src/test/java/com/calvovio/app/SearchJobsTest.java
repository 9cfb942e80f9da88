package com.calvovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.view.fragment.SearchFragment;
import com.calvovio.view.fragment.SearchResultFragment;
import com.calvovio.view.fragment.UserSearchFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search jobs, run from MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	private final AppDriver app;

	public SearchJobsTest() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** Waits until the text shows, then returns the first view showing it. */
	static TextView awaitText(final AppDriver app, final String text) throws Exception {
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !AppDriver.texts(app.activity, text).isEmpty();
			}
		});
		return AppDriver.texts(app.activity, text).get(0);
	}

	/** Waits until a fragment of that class is on the screen, and returns it. */
	static <T> T awaitFragment(final AppDriver app, final Class<T> type) throws Exception {
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(app.activity.getSupportFragmentManager(), type) != null;
			}
		});
		return find(app.activity.getSupportFragmentManager(), type);
	}

	/** Waits until a view under root shows exactly the text, and returns it. */
	static TextView awaitIn(AppDriver app, final View root, final String text) throws Exception {
		final TextView[] found = new TextView[1];
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return (found[0] = exact(root, text)) != null;
			}
		});
		return found[0];
	}

	static TextView exact(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView inner = exact(((ViewGroup) view).getChildAt(i), text);
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/** Taps the view, or the nearest parent that takes taps. */
	static void tap(View view) {
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** Lifts a finger on the search icon at the right end of the box. */
	static void tapSearchIcon(EditText box) {
		long now = SystemClock.uptimeMillis();
		box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - 10, 5, 0));
	}

	/** The fragment of that class, searched in the activity and its fragments' children. */
	static <T> T find(FragmentManager fm, Class<T> type) {
		List<Fragment> list = fm.getFragments();
		for (int i = 0; list != null && i < list.size(); i++) {
			Fragment f = list.get(i);
			if (type.isInstance(f)) {
				return type.cast(f);
			}
			T inner = f == null || f.getView() == null ? null : find(f.getChildFragmentManager(), type);
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/** The server's answer to a GET on the base URL, as the given user. */
	static String get(String path, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("aoguan.baseUrl") + path).openConnection();
		c.setRequestProperty("token", token);
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	private View openSearchTab() throws Exception {
		app.launch();
		app.pass(4000);
		app.activity.findViewById(R.id.left_item_text).performClick();
		awaitText(app, "风格");
		return awaitFragment(app, SearchFragment.class).getView();
	}

	@Test
	public void theSearchTabShowsServerTabsBrandsAndTagPages() throws Exception {
		ViewPager pager = (ViewPager) openSearchTab().findViewById(R.id.search_pager);
		pager.setCurrentItem(0);
		tap(awaitText(app, "Corvid"));
		awaitText(app, "Corvid print dress");
		app.activity.goBack();
		pager.setCurrentItem(2);
		tap(awaitText(app, "鞋履"));
		awaitText(app, "Boots that survived");
	}

	@Test
	public void aTagPageLoadsMoreAtItsEndAndRefreshesOnPull() throws Exception {
		View search = openSearchTab();
		((ViewPager) search.findViewById(R.id.search_pager)).setCurrentItem(1);
		View list = awaitIn(app, search, "简约");
		while (!(list instanceof ListView)) {
			list = (View) list.getParent();
		}
		final ListView grid = (ListView) list;
		assertEquals(6, grid.getCount()); // the pull header and page 1's ten tags, two to a row
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				grid.setSelection(grid.getCount() - 1);
				return exact(grid, "Style 12") != null;
			}
		});
		grid.setSelection(0);
		awaitIn(app, grid, "简约");
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 60; y <= 400; y += 170) {
			grid.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 50, 400, 0));
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getCount() == 6;
			}
		});
	}

	@Test
	public void aTypedKeywordShowsMatchingPostsAndTags() throws Exception {
		View search = openSearchTab();
		ViewPager pager = (ViewPager) search.findViewById(R.id.search_pager);
		pager.setCurrentItem(2, false); // settled at once, as a swipe leaves it on a device
		awaitText(app, "鞋履");
		pager.setCurrentItem(3, false);
		awaitText(app, "连衣裙");
		EditText box = (EditText) search.findViewById(R.id.sedit);
		tapSearchIcon(box);
		app.pass(500);
		assertNull(find(app.activity.getSupportFragmentManager(), SearchResultFragment.class));
		box.setText("街拍");
		tapSearchIcon(box);
		awaitText(app, "Corvid print dress");
		app.activity.goBack();
		awaitText(app, "街拍");
		for (TextView v : AppDriver.texts(app.activity, "外套")) {
			assertEquals("#外套", v.getText().toString());
		}
		box.setText("");
		awaitText(app, "连衣裙");
		// Bob's posts on R&B and, later, on rain: the search for R&B finds the first alone
		String bob = MessageJobsTest.login("bob@example.com", "bob123");
		HomeJobsTest.post(bob, 1, null, "R&B night out");
		HomeJobsTest.post(bob, 1, null, "Rain coat");
		box.setText("R&B");
		tapSearchIcon(box);
		awaitText(app, "R&B night out");
		assertTrue(AppDriver.texts(app.activity, "Rain coat").isEmpty());
		app.activity.goBack();
		pager.setCurrentItem(2, false);
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppDriver.texts(app.activity, "鞋履").isEmpty(); // no 单品 tag holds R&B
			}
		});
	}

	@Test
	public void findUsersByNameFollowAndOpenOne() throws Exception {
		app.launch();
		app.pass(4000);
		final String token = app.signIn("bob@example.com", "bob123").token;
		app.activity.findViewById(R.id.title_right).performClick();
		awaitText(app, "Cleo");
		View page = awaitFragment(app, UserSearchFragment.class).getView();
		EditText box = (EditText) page.findViewById(R.id.sedit);
		box.setText("cle");
		tapSearchIcon(box);
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppDriver.texts(app.activity, "Ann").isEmpty();
			}
		});
		View row = (View) awaitText(app, "Cleo").getParent();
		row.findViewById(R.id.fav_follow).performClick();
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return get("user/info?id=3", token).contains("\"followed\":true");
			}
		});
		row.performClick();
		awaitText(app, "Editor's picks.");
		app.activity.goBack();
		// A name no one has: the list shows no one
		box.setText("nobody");
		tapSearchIcon(box);
		app.await(() -> AppDriver.texts(app.activity, "Cleo").isEmpty());
	}
}
