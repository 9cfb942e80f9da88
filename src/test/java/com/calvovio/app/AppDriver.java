package com.calvovio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.UserProfile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Drives the app as a user does: the stand-in server in this JVM, MainActivity from the
 * manifest's launcher intent, the main looper idled until the screen shows what a step waits for.
 */
public class AppDriver {
	public ActivityController<MainActivity> controller;
	public MainActivity activity;

	public AppDriver() throws Exception {
		StandInServer.start(0);
	}

	public MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		activity = controller.get();
		return activity;
	}

	public void stop() {
		StandInServer.stop();
	}

	/** Idles the main looper (letting time pass) until the condition holds; fails after 10 s. */
	public void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		}
		throw new AssertionError("the screen never showed what the step waits for");
	}

	/**
	 * Signs in as a seed user the way a password login ends (the server's answer handed to
	 * onLogin), for jobs that start logged in.
	 */
	public UserProfile signIn(String username, String password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("aoguan.baseUrl") + "user/login")
				.openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("username=" + username + "&password=" + com.sina.weibo.sdk.utils.MD5.hexdigest(password)).getBytes("UTF-8"));
		out.close();
		UserProfile user = UserProfile.parse(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		activity.onLogin(user);
		shadowOf(Looper.getMainLooper()).idle();
		return user;
	}

	/** Lets the given time pass on the main looper. */
	public void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** The shown views of the activity (or another) whose text contains the given text. */
	public static List<TextView> texts(Activity activity, String text) {
		List<TextView> found = new ArrayList<TextView>();
		collect(activity.getWindow().getDecorView(), text, found);
		return found;
	}

	private static void collect(View view, String text, List<TextView> found) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			found.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text, found);
			}
		}
	}
}
