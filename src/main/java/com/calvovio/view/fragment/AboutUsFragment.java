/*
 * Builds the about page from the app's own package data. findViews looks up the title bar and
 * three info views and stores them in fields. initData then fills those views with the application
 * icon, the app name and a version line, so it needs findViews to have run first.
 */
package com.calvovio.view.fragment;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.util.AppUtils;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

/**
 * "About us" from the settings: the app's icon, name and version, on a page with a title bar whose
 * left button steps back.
 */
public class AboutUsFragment extends BaseFragment {
	ImageView avatarView;
	TextView nameView;
	TextView detailView;

	/** Slides the page in over main_root; Back leaves it. */
	public static void show(MainActivity activity) {
		activity.showFragment(new AboutUsFragment(), R.id.main_root, R.anim.push_left_in,
				R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		// The host must be a MainActivity or this cast throws, and getHttpClient depends on it.
		return (MainActivity) getActivity();
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		return getHostActivity().getHttpClient();
	}

	@Override
	public String getTitle() {
		return "关于我们";
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.listeners_info_page, container, false);
	}

	@Override
	public void findViews(View root) {
		((TextView) root.findViewById(R.id.title_txt)).setText(getTitle());
		root.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHostActivity().goBack();
			}
		});
		avatarView = (ImageView) root.findViewById(R.id.info_icon);
		nameView = (TextView) root.findViewById(R.id.info_name);
		detailView = (TextView) root.findViewById(R.id.info_detail);
	}

	@Override
	public void initData() {
		avatarView.setImageResource(context.getApplicationInfo().icon);
		nameView.setText(R.string.app_name);
		// A version name of "1.2" with code 5 shows "版本 1.2 (5)". When the package cannot be read,
		// the line becomes "版本  (0)".
		detailView.setText("版本 " + versionName() + " (" + AppUtils.getVersionCode(context) + ")");
	}

	/**
	 * Works like AppUtils.getVersionCode but reads the name, and gives an empty string instead of
	 * throwing when the package is not found.
	 */
	private String versionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
