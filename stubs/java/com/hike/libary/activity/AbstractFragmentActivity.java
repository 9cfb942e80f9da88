// Stand-in for com.hike.libary.activity.AbstractFragmentActivity of the hike base library: a support
// FragmentActivity whose onCreate runs the init hooks, which shares one HTTP client and one image
// loader per application, and which adds, shows, hides and removes fragments.
package com.hike.libary.activity;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hike.libary.cache.ImageLoader;
import com.hike.libary.http.AsyncHttpClient;

public abstract class AbstractFragmentActivity extends FragmentActivity {

	private static final Map<Application, AsyncHttpClient> HTTP_CLIENTS = new WeakHashMap<Application, AsyncHttpClient>();
	private static final Map<Application, ImageLoader> IMAGE_LOADERS = new WeakHashMap<Application, ImageLoader>();

	private AsyncHttpClient httpClient;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		synchronized (HTTP_CLIENTS) {
			httpClient = HTTP_CLIENTS.get(getApplication());
			if (httpClient == null) {
				httpClient = new AsyncHttpClient();
				HTTP_CLIENTS.put(getApplication(), httpClient);
			}
			imageLoader = IMAGE_LOADERS.get(getApplication());
			if (imageLoader == null) {
				imageLoader = new ImageLoader(getApplicationContext());
				IMAGE_LOADERS.put(getApplication(), imageLoader);
			}
		}
		if (getPageTitle() != null) {
			setTitle(getPageTitle());
		}
		onBeforeInit();
		initViews();
		bindListeners();
		onAfterInit();
	}

	/** First hook of onCreate. */
	protected void onBeforeInit() {
	}

	/** Sets the content view and finds the views. */
	protected void initViews() {
	}

	/** Sets the listeners, after initViews. */
	protected void bindListeners() {
	}

	/** Last hook of onCreate. */
	protected void onAfterInit() {
	}

	/** Overridable view setup, left to subclasses (onCreate does not run it). */
	public void setupViews() {
	}

	/** The container that addFragment puts fragments in. */
	public int getRootViewId() {
		return android.R.id.content;
	}

	/** The window title, or null to keep the default. */
	public String getPageTitle() {
		return null;
	}

	/** The HTTP client shared by this application's activities and fragments. */
	public AsyncHttpClient getHttpClient() {
		return httpClient;
	}

	/** The image loader shared by this application's activities. */
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/** Adds the fragment to getRootViewId(), hiding the ones already there, with no back-stack entry. */
	public void addFragment(Fragment fragment) {
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		List<Fragment> added = getSupportFragmentManager().getFragments();
		for (int i = 0; added != null && i < added.size(); i++) {
			if (added.get(i) != null && added.get(i).getId() == getRootViewId()) {
				t.hide(added.get(i));
			}
		}
		t.add(getRootViewId(), fragment).commit();
	}

	/** Adds the fragment over containerId with these animations, on the back stack (goBack pops it). */
	public void showFragment(Fragment fragment, int containerId, int enter, int exit, int popEnter, int popExit) {
		getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit)
				.add(containerId, fragment).addToBackStack(null).commit();
	}

	/** Hides the fragment; it stays added. */
	public void hideFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().hide(fragment).commit();
	}

	public void removeFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().remove(fragment).commit();
	}

	/** Pops the back stack, or finishes when it is empty. */
	public void goBack() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
		} else {
			finish();
		}
	}
}
