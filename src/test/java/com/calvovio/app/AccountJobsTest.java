package com.calvovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.CodecUtil;
import com.calvovio.activity.MainActivity;
import com.calvovio.service.CommentNotificationService;
import com.calvovio.view.fragment.AboutUsFragment;
import com.calvovio.view.fragment.SelectPicDialogFragment;
import com.calvovio.view.fragment.UserInfoFragment;
import com.calvovio.view.fragment.OtherUserCenterFragment;
import com.calvovio.view.fragment.AtlasDetailFragment;
import com.calvovio.view.fragment.VipFragment;
import com.calvovio.view.fragment.LoginFragment;
import com.calvovio.view.fragment.SettingsFragment;
import com.calvovio.view.fragment.RegisterFragment;
import com.calvovio.view.fragment.PhotoFragment;
import com.calvovio.view.fragment.SplashFragment;
import com.calvovio.view.fragment.MyUserCenterFragment;
import com.hike.libary.prefs.PreferenceHelper;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from MainActivity as a user does them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * One driver per test instance; launch must run before anything reads app.activity or
	 * app.controller.
	 */
	private final AppDriver app;

	public AccountJobsTest() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** The fragment of that class the activity (or a fragment's child manager) shows, or null. */
	static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
		// Starts from the activity's support fragment manager and searches depth first, so a match
		// nested in a fragment's child manager is found too.
		return find(activity.getSupportFragmentManager().getFragments(), type);
	}

	/**
	 * A fragment is tested before its children and siblings in list order; it counts only when it
	 * is added and not hidden, but a hidden fragment's children are still searched. A null list
	 * yields null.
	 */
	private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
		if (fragments == null) {
			return null;
		}
		for (Fragment f : fragments) {
			if (f != null && type.isInstance(f) && f.isAdded() && !f.isHidden()) {
				return type.cast(f);
			}
			// Only added fragments are descended into.
			T child = f == null || !f.isAdded() ? null : find(f.getChildFragmentManager().getFragments(), type);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	private void awaitShown(final Class<? extends Fragment> type) throws Exception {
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(app.activity, type) != null;
			}
		});
	}

	private void awaitGone(final Class<? extends Fragment> type) throws Exception {
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(app.activity, type) == null;
			}
		});
	}

	private void awaitToast(final String text) throws Exception {
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the latest toast is compared, so a matching toast left from an earlier step
				// already satisfies the wait.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private void tapRightTab() {
		app.activity.findViewById(R.id.right_item_text).performClick();
	}

	private static View view(Fragment f, int id) {
		// The fragment must have a view; before onCreateView or after it is destroyed this throws
		// a NullPointerException.
		return f.getView().findViewById(id);
	}

	/**
	 * Sets the text directly, with no key events, which is enough for code that reads the field
	 * when a button is clicked.
	 */
	private static void type(Fragment f, int id, String text) {
		((TextView) view(f, id)).setText(text);
	}

	@Test
	public void splashLeadsAFirstRunThroughTheLandingScreenAndTheGuideOnce() throws Exception {
		app.launch();
		awaitShown(SplashFragment.class);
		SplashFragment splash = shown(app.activity, SplashFragment.class);
		// A tap on the splash, then 3 s of looper time, lets the first-run landing screen come up
		// as the splash's only child fragment.
		view(splash, R.id.splash_root).performClick();
		app.pass(3000);
		assertEquals(1, splash.getChildFragmentManager().getFragments().size());
		PhotoFragment landing = shown(app.activity, PhotoFragment.class);
		assertNotNull(landing);
		view(landing, R.id.photo_skip).performClick();
		awaitGone(SplashFragment.class);
		assertFalse(AppDriver.texts(app.activity, "浏览大家分享的图片").isEmpty());
		// The guidefirst preference marks that the first-run guide has been shown.
		assertEquals(1, PreferenceHelper.getInstance().getInt(app.activity, "guidefirst", 0));
		tapRightTab();
		tapRightTab();
		// Two right-tab taps, then the left tab, leave the landing PhotoFragment shown by neither
		// tab.
		app.activity.findViewById(R.id.left_item_expore).performClick();
		awaitGone(PhotoFragment.class);

		// A kept token makes the second launch skip the landing screen: after the splash tap no
		// PhotoFragment appears and the guide text is absent.
		PreferenceHelper.getInstance().putString(app.activity, "token", "kept");
		// The first activity is torn down before relaunching, so shown searches only the new one.
		app.controller.pause().stop().destroy();
		app.launch();
		awaitShown(SplashFragment.class);
		view(shown(app.activity, SplashFragment.class), R.id.splash_root).performClick();
		awaitGone(SplashFragment.class);
		assertNull(shown(app.activity, PhotoFragment.class));
		assertTrue(AppDriver.texts(app.activity, "浏览大家分享的图片").isEmpty());
	}

	/** Starts the app, skips the first-run landing screen and opens login from the right tab. */
	private LoginFragment openLogin() throws Exception {
		app.launch();
		// Same 3 s as the splash test, so the landing screen has appeared before its skip button
		// is clicked.
		app.pass(3000);
		view(shown(app.activity, PhotoFragment.class), R.id.photo_skip).performClick();
		awaitGone(SplashFragment.class);
		tapRightTab();
		// Logged out, the right tab shows a PhotoFragment with a login button rather than the user
		// center.
		awaitShown(PhotoFragment.class);
		view(shown(app.activity, PhotoFragment.class), R.id.photo_login).performClick();
		awaitShown(LoginFragment.class);
		return shown(app.activity, LoginFragment.class);
	}

	/** The data of a GET to the stand-in server. */
	static JSONObject server(String path) throws Exception {
		InputStream in = new URL(System.getProperty("aoguan.baseUrl") + path).openStream();
		// The \\A delimiter makes Scanner read the whole stream as one token; only the response's
		// data object is returned.
		return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
	}

	@Test
	public void theLocationStopsWhenTheMainScreenCloses() throws Exception {
		app.launch();
		ShadowLocationManager locations = shadowOf((LocationManager) app.activity.getSystemService(Context.LOCATION_SERVICE));
		// Launching registers a location listener, and destroying the activity must remove all of
		// them.
		assertFalse(locations.getLocationUpdateListeners().isEmpty());
		app.controller.pause().stop().destroy();
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void passwordLoginSignsInAndTheProfileTabShowsTheUser() throws Exception {
		LoginFragment login = openLogin();
		view(login, R.id.login_btn).performClick();
		// Empty fields are rejected at once without a request, so the toast is checked without
		// waiting.
		assertEquals("登录信息不完善！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.user_name_et, "ann@example.com");
		type(login, R.id.user_pwd_et, "wrong1");
		view(login, R.id.login_btn).performClick();
		// A wrong password goes to the server, so its refusal arrives later and is awaited.
		awaitToast("权限拒绝");
		type(login, R.id.user_pwd_et, "ann123");
		view(login, R.id.login_btn).performClick();
		awaitGone(LoginFragment.class);
		assertEquals("Ann", app.activity.getApp().getUserProfile().nickname);
		String token = app.activity.getApp().getUserProfile().token;
		// After login the token is both kept in preferences and set as the HTTP client's token
		// header.
		assertEquals(token, PreferenceHelper.getInstance().getString(app.activity, "token", null));
		assertEquals(token, app.activity.getHttpClient().getHeaders().get("token"));
		awaitShown(MyUserCenterFragment.class);
		// The alias bound is the user's id; Ann is the server's user 1, as the personal info test
		// reads.
		awaitAlias("1");
	}

	/** Waits until the push agent holds the alias (AddAliasTask runs in the background). */
	private void awaitAlias(final String alias) throws Exception {
		// Reads the push agent's private aliases map by reflection and checks the entry under
		// SINA_WEIBO; passing null waits until no alias is bound, as after logout.
		final Field aliases = PushAgent.class.getDeclaredField("aliases");
		aliases.setAccessible(true);
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				Object bound = ((Map<?, ?>) aliases.get(PushAgent.getInstance(app.activity))).get("SINA_WEIBO");
				return alias == null ? bound == null : alias.equals(bound);
			}
		});
	}

	@Test
	public void qqAndWeiboSignInBindTheAccountToAServerUser() throws Exception {
		LoginFragment login = openLogin();
		view(login, R.id.qq_layout).performClick();
		awaitGone(LoginFragment.class);
		UserProfile qq = app.activity.getApp().getUserProfile();
		// A QQ login creates a server user with a qq_ nickname, and the server returns the same
		// nickname for that id.
		assertTrue(qq.nickname.startsWith("qq_"));
		assertEquals(qq.nickname, server("user/info?id=" + qq.id).getString("nickname"));
		awaitShown(MyUserCenterFragment.class);
		awaitAlias(qq.id);

		view(shown(app.activity, MyUserCenterFragment.class), R.id.user_center_set_iv).performClick();
		awaitShown(SettingsFragment.class);
		// Logging out from settings returns to the logged-out PhotoFragment and clears the
		// profile.
		view(shown(app.activity, SettingsFragment.class), R.id.login_out).performClick();
		awaitShown(PhotoFragment.class);
		assertNull(app.activity.getApp().getUserProfile());
		view(shown(app.activity, PhotoFragment.class), R.id.photo_login).performClick();
		awaitShown(LoginFragment.class);
		view(shown(app.activity, LoginFragment.class), R.id.weibo_layout).performClick();
		awaitGone(LoginFragment.class);
		UserProfile weibo = app.activity.getApp().getUserProfile();
		assertTrue(weibo.nickname.startsWith("weibo_"));
		// A Weibo login stores sex male on the server and sets the new token as the client header.
		assertEquals("male", server("user/info?id=" + weibo.id).getString("sex"));
		assertEquals(weibo.token, app.activity.getHttpClient().getHeaders().get("token"));
	}

	@Test
	public void registerChecksTheFormAndTheServerThenSignsIn() throws Exception {
		LoginFragment login = openLogin();
		view(login, R.id.register_btn).performClick();
		awaitShown(RegisterFragment.class);
		// Jumping back to login closes the register screen, and the earlier LoginFragment stays
		// valid for the next tap.
		view(shown(app.activity, RegisterFragment.class), R.id.jump_login_text).performClick();
		awaitGone(RegisterFragment.class);
		view(login, R.id.register_btn).performClick();
		awaitShown(RegisterFragment.class);
		RegisterFragment register = shown(app.activity, RegisterFragment.class);
		view(register, R.id.register_btn).performClick();
		// Each local check fails with its own toast before any request, so these are asserted
		// without waiting: empty form, a five-character password (six to sixteen required), a
		// confirmation that differs, then a nickname that is too long.
		assertEquals("注册信息不完善，请完善后注册！", ShadowToast.getTextOfLatestToast());
		type(register, R.id.user_name_et, "ann@example.com");
		type(register, R.id.user_nickname_et, "Ann");
		type(register, R.id.user_pwd_et, "eve12");
		type(register, R.id.user_confirm_pwd_et, "eve12");
		view(register, R.id.register_btn).performClick();
		assertEquals("请输入6到16位密码！", ShadowToast.getTextOfLatestToast());
		type(register, R.id.user_pwd_et, "eve123");
		view(register, R.id.register_btn).performClick();
		assertEquals("两次密码不一致，请确认！", ShadowToast.getTextOfLatestToast());
		type(register, R.id.user_confirm_pwd_et, "eve123");
		type(register, R.id.user_nickname_et, "A nickname far too long");
		view(register, R.id.register_btn).performClick();
		assertEquals("你的昵称过长哦，请重新输入！", ShadowToast.getTextOfLatestToast());
		type(register, R.id.user_nickname_et, "Ann");
		view(register, R.id.register_btn).performClick();
		awaitToast("账号已存在，请重新注册");
		type(register, R.id.user_name_et, "eve@example.com");
		view(register, R.id.register_btn).performClick();
		// With a new account name, the nickname Ann is still taken.
		awaitToast("昵称已存在，请重新注册");
		type(register, R.id.user_nickname_et, "Eve");
		view(register, R.id.register_btn).performClick();
		awaitToast("注册成功");
		// Success closes both the register and the login screens and signs the new user in.
		awaitGone(RegisterFragment.class);
		awaitGone(LoginFragment.class);
		UserProfile eve = app.activity.getApp().getUserProfile();
		assertEquals("Eve", server("user/info?id=" + eve.id).getString("nickname"));
		// The password is kept in preferences as CodecUtil.encode of the plain text.
		assertEquals(CodecUtil.encode("eve123"), PreferenceHelper.getInstance().getString(app.activity, "password", null));
		awaitShown(MyUserCenterFragment.class);
		awaitAlias(eve.id);
	}

	private void awaitStartedActivity(final String action) throws Exception {
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getNextStartedActivity removes each intent it returns, so started activities
				// with other actions are dropped while waiting.
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next != null && action.equals(next.getAction());
			}
		});
	}

	@Test
	public void settingsCheckForUpdatesScoreAboutFeedbackAndLogOut() throws Exception {
		view(openLogin(), R.id.weibo_layout).performClick();
		awaitShown(MyUserCenterFragment.class);
		// A Weibo login also keeps a weibo_token preference, which logout must remove.
		assertNotNull(PreferenceHelper.getInstance().getString(app.activity, "weibo_token", null));
		view(shown(app.activity, MyUserCenterFragment.class), R.id.user_center_set_iv).performClick();
		awaitShown(SettingsFragment.class);
		SettingsFragment settings = shown(app.activity, SettingsFragment.class);

		ConnectivityManager cm = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The update check only requests when the active network is Wi-Fi.
		shadowOf(cm).setActiveNetworkInfo(wifi);
		view(settings, R.id.checkUpdate_btn).performClick();
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// At the package's current version code the check ends in a dialog, which is
				// dismissed before the next case.
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// With versionCode raised to 2, the same check ends in the no-update toast.
		shadowOf(app.activity.getPackageManager()).getInternalMutablePackageInfo(app.activity.getPackageName()).versionCode = 2;
		view(settings, R.id.checkUpdate_btn).performClick();
		awaitToast("没有更新");
		// On a mobile network the check stops with the Wi-Fi-only toast.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		view(settings, R.id.checkUpdate_btn).performClick();
		awaitToast("没有wifi连接， 只在wifi下更新");
		shadowOf(cm).setActiveNetworkInfo(wifi);
		// With the server stopped mid-test, the check ends in the timeout toast; tearDown then
		// stops the server a second time.
		app.stop();
		view(settings, R.id.checkUpdate_btn).performClick();
		awaitToast("超时");

		view(settings, R.id.give_score_btn).performClick();
		// No app can take the market intent, so the toast is shown at once.
		assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
		view(settings, R.id.about_us_btn).performClick();
		awaitShown(AboutUsFragment.class);
		view(shown(app.activity, AboutUsFragment.class), R.id.title_left).performClick();
		awaitGone(AboutUsFragment.class);
		view(settings, R.id.fback).performClick();
		// Feedback starts an ACTION_SENDTO activity, for example an email composer.
		awaitStartedActivity(Intent.ACTION_SENDTO);

		// Logout clears the profile, the kept token, the client header and the push alias;
		// weibo_token is removed later, so it is awaited last.
		view(settings, R.id.login_out).performClick();
		awaitShown(PhotoFragment.class);
		assertNull(app.activity.getApp().getUserProfile());
		assertTrue(PreferenceHelper.getInstance().getString(app.activity, "token", "").isEmpty());
		assertNull(app.activity.getHttpClient().getHeaders().get("token"));
		awaitAlias(null);
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PreferenceHelper.getInstance().getString(app.activity, "weibo_token", null) == null;
			}
		});
	}

	/** A field of a user held by the running stand-in server (what the app's calls stored). */
	static Object serverUser(String id, String field) throws Exception {
		// running is static on StandInServer, so its owner is null. If no user has that id, user
		// is null and the next line throws a NullPointerException.
		Object server = field(StandInServer.class, null, "running");
		Object store = field(StandInServer.class, server, "store");
		Object user = ((Map<?, ?>) field(store.getClass(), store, "users")).get(id);
		return field(user.getClass(), user, field);
	}

	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The first shown view with that id under the activity's window. */
	static View first(View root, int id) {
		if (!root.isShown()) {
			return null;
		}
		if (root.getId() == id) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = first(((ViewGroup) root).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void vipFormAsksToLogInThenSendsTheFullForm() throws Exception {
		app.launch();
		app.pass(3000);
		view(shown(app.activity, PhotoFragment.class), R.id.photo_skip).performClick();
		awaitGone(SplashFragment.class);
		// The home list fills in after the app's requests finish, so the item is awaited before it
		// is tapped.
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return first(app.activity.getWindow().getDecorView(), R.id.home_item_c) != null;
			}
		});
		first(app.activity.getWindow().getDecorView(), R.id.home_item_c).performClick();
		awaitShown(AtlasDetailFragment.class);
		// Logged out, the VIP tap opens login and shows the not-logged-in toast.
		view(shown(app.activity, AtlasDetailFragment.class), R.id.tvvip_text).performClick();
		awaitShown(LoginFragment.class);
		assertEquals("您还没登录呢！", ShadowToast.getTextOfLatestToast());
		LoginFragment login = shown(app.activity, LoginFragment.class);
		type(login, R.id.user_name_et, "bob@example.com");
		type(login, R.id.user_pwd_et, "bob123");
		view(login, R.id.login_btn).performClick();
		awaitGone(LoginFragment.class);

		// After login the same tap opens the VIP form.
		view(shown(app.activity, AtlasDetailFragment.class), R.id.tvvip_text).performClick();
		awaitShown(VipFragment.class);
		VipFragment vip = shown(app.activity, VipFragment.class);
		view(vip, R.id.submit_btn).performClick();
		assertEquals("请完善信息...", ShadowToast.getTextOfLatestToast());
		// A form rejected locally leaves the latest dialog not showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(vip, R.id.vip_name_text, "Bob Smith");
		type(vip, R.id.vip_email_text, "bob@example.com");
		type(vip, R.id.vip_phone_text, "5550100");
		type(vip, R.id.vip_address_text, "1 Main St");
		type(vip, R.id.vip_birth_text, "1990-05-20");
		view(vip, R.id.submit_btn).performClick();
		awaitToast("提交成功");
		Map<?, ?> form = (Map<?, ?>) serverUser("2", "vip");
		assertEquals("Bob Smith", form.get("name"));
		assertEquals("5550100", form.get("phone"));
		// A successful submit shows a dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Delivers a push message of that type to the push service; returns the notification shown. */
	private Notification push(int type, String idKey, String id) throws Exception {
		// The resp object is put into body.custom as a string, nested in the body extra; msg_id is
		// m plus the type, for example m1.
		JSONObject resp = new JSONObject().put("type", type).put("nickname", "Bob").put("comment", "Nice")
				.put(idKey, id);
		JSONObject body = new JSONObject().put("msg_id", "m" + type)
				.put("body", new JSONObject().put("custom", new JSONObject().put("resp", resp).toString()));
		Intent message = new Intent().putExtra("body", body.toString());
		NotificationManager nm = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling first makes the only notification in the list the one from this push.
		nm.cancelAll();
		final ShadowNotificationManager shown = shadowOf(nm);
		// The service starts with flags 0 and the push type as its start id.
		Robolectric.buildService(CommentNotificationService.class, message).create().startCommand(0, type);
		try {
			app.await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return !shown.getAllNotifications().isEmpty();
				}
			});
		} catch (AssertionError none) {
			// No notification within AppDriver.await's ten seconds is reported as null; the
			// logged-out push relies on this.
			return null;
		}
		return shown.getAllNotifications().get(0);
	}

	/** Taps the notification: the activity it opens, once it shows a fragment of that type. */
	private MainActivity tap(Notification notification, final Class<? extends Fragment> type) throws Exception {
		// The shadowed content PendingIntent gives back its intent, which launches a new
		// MainActivity.
		Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(main, type) != null;
			}
		});
		return main;
	}

	@Test
	public void pushMessagesShowTheirNotificationAndOpenThePostOrTheUser() throws Exception {
		app.launch();
		// Logged out, a comment push shows no notification.
		assertNull(push(1, "atlasId", "1"));
		app.signIn("ann@example.com", "ann123");
		Notification comment = push(1, "atlasId", "1");
		// Type 1 is a comment on the user's picture and opens the post; types 4 and 5 give other
		// texts, and type 2 carries userId and opens the other user's center.
		assertEquals("Bob  评论了你的图片，快去看看吧！", shadowOf(comment).getContentText());
		tap(comment, AtlasDetailFragment.class);
		assertEquals("Bob  回复了你的评论，快去看看吧！", shadowOf(push(4, "atlasId", "1")).getContentText());
		assertEquals("Bob你的商品有新动态啦，赶紧去看看吧！", shadowOf(push(5, "atlasId", "1")).getContentText());
		Notification follow = push(2, "userId", "2");
		assertEquals("Bob  关注了你，赶紧去关注他/她吧！", shadowOf(follow).getContentText());
		MainActivity user = tap(follow, OtherUserCenterFragment.class);
		assertFalse(AppDriver.texts(user, "Bob").isEmpty());
	}

	@Test
	public void personalInfoFormIsSavedAndANewAvatarUploadedAndShown() throws Exception {
		app.launch();
		// Signs in straight through onLogin with the server's answer, skipping the login screen.
		app.signIn("ann@example.com", "ann123");
		tapRightTab();
		awaitShown(MyUserCenterFragment.class);
		view(shown(app.activity, MyUserCenterFragment.class), R.id.user_center_set_iv).performClick();
		awaitShown(SettingsFragment.class);
		view(shown(app.activity, SettingsFragment.class), R.id.person_info_btn).performClick();
		awaitShown(UserInfoFragment.class);
		UserInfoFragment info = shown(app.activity, UserInfoFragment.class);
		type(info, R.id.person_name, "Ann Lee");
		type(info, R.id.person_phone, "5550199");
		type(info, R.id.person_address, "2 High St");
		type(info, R.id.person_postcode, "10001");
		view(info, R.id.finish_person_info_btn).performClick();
		awaitToast("保存成功");
		// The saved form is stored on the server under user 1 as a map.
		assertEquals("5550199", ((Map<?, ?>) serverUser("1", "person")).get("phone"));

		// The avatar before the upload, possibly null, so the upload is detected by a change.
		final Object before = serverUser("1", "avatar");
		view(info, R.id.person_avatar).performClick();
		awaitShown(SelectPicDialogFragment.class);
		view(shown(app.activity, SelectPicDialogFragment.class), R.id.template_ablum).performClick();
		// The album choice starts ACTION_PICK for a result, which the test answers itself.
		Intent pick = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(app.activity.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		// Writes an 8 by 8 PNG to the cache directory and returns its file Uri as the picked
		// image.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(app.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Waits until the server holds a non-null avatar that differs from the earlier
				// one.
				return serverUser("1", "avatar") != null && !serverUser("1", "avatar").equals(before);
			}
		});
		final String avatar = (String) serverUser("1", "avatar");
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The profile must then carry the server's avatar file and the avatar view must
				// have a drawable.
				return avatar.equals(app.activity.getApp().getUserProfile().avatarFile)
						&& ((ImageView) view(shown(app.activity, UserInfoFragment.class), R.id.person_avatar)).getDrawable() != null;
			}
		});
	}
}
