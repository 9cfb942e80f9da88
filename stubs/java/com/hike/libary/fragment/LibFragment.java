// Stand-in for com.hike.libary.fragment.LibFragment of the hike base library: a support
// DialogFragment that builds its view through hooks (createContentView, findViews, bindViews,
// initData, bindListeners, in that order) and keeps its context and inflater.
package com.hike.libary.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

public abstract class LibFragment<A extends AbstractFragmentActivity> extends DialogFragment {

	/** The host activity, set when the fragment is attached. */
	public Context context;
	/** The inflater of the current onCreateView. */
	public LayoutInflater layoutInflater;

	public abstract A getHostActivity();

	public abstract HttpApi getHttpClient();

	public abstract String getTitle();

	/** Inflates the fragment's root view. */
	public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

	/** Looks up the views under root. */
	public void findViews(View root) {
	}

	/** Second view hook, after findViews. */
	protected void bindViews(View root) {
	}

	/** Fills the views (adapters, first load), after the view hooks. */
	public void initData() {
	}

	/** Sets the listeners, last. */
	public void bindListeners() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;
		View root = createContentView(inflater, container);
		findViews(root);
		bindViews(root);
		initData();
		bindListeners();
		return root;
	}
}
