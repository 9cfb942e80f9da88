/*
 * Settings page hosted by MainActivity. show() places it in the main root container with four
 * animation resources, findViews() sets up the title bar and buttons, and bindListeners() attaches
 * one shared SettingsButtonsClickListener that dispatches by view id. Logout visibility is decided
 * once, when the views are found, from whether the app currently holds a user profile. Dismissal
 * and key handling do nothing here; the page leaves through the listener's goBack() or
 * removeFragment().
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.activity.MainActivity;
import com.calvovio.view.ui.FButton;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

public class SettingsFragment extends BaseFragment {

	private static final String CLASS_TAG = SettingsFragment.class
			.getSimpleName();
	private Fragment previousFragment;
	private Fragment childFragment;
	private Button checkUpdateButton;
	private Button giveScoreButton;
	private Button aboutUsButton;
	private Button rateButton;
	private FButton logoutButton;
	private Button feedbackButton;
	private TextView titleView;
	private ImageButton rightButton;
	private ImageButton backButton;
	/**
	 * Created along with the instance, so every button shares one listener that holds this
	 * fragment.
	 */
	private final View.OnClickListener clickListener = new SettingsButtonsClickListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static void show(AbstractActivity act) {
		act.showFragment(new SettingsFragment(), R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
	}

	@Override
	public void initData() {
	}

	@Override
	protected void bindViews(View rootView) {
	}

	@Override
	public void bindListeners() {

		// Every field used here is assigned in findViews(), so this must run after it.
		backButton.setOnClickListener(clickListener);
		checkUpdateButton.setOnClickListener(clickListener);

		giveScoreButton.setOnClickListener(clickListener);

		aboutUsButton.setOnClickListener(clickListener);

		logoutButton.setOnClickListener(clickListener);

		feedbackButton.setOnClickListener(clickListener);

	}

	@Override
	public void findViews(View view) {

		rightButton = (ImageButton) view.findViewById(R.id.title_right);
		backButton = (ImageButton) view.findViewById(R.id.title_left);
		titleView = (TextView) view.findViewById(R.id.title_txt);
		titleView.setText("设置");
		titleView.setTextColor(getResources().getColor(R.color.BLACK));

		rightButton.setVisibility(View.GONE);
		backButton.setImageResource(R.drawable.title_back);
		checkUpdateButton = (Button) view.findViewById(R.id.checkUpdate_btn);

		giveScoreButton = (Button) view.findViewById(R.id.give_score_btn);

		aboutUsButton = (Button) view.findViewById(R.id.about_us_btn);

		logoutButton = (FButton) view.findViewById(R.id.login_out);
		// The logout button is only offered while a user is signed in
		if (getMainActivity().getApp().getUserProfile() != null) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}

		feedbackButton = (Button) view.findViewById(R.id.fback);
		// The personal-info button has no field; its listener is attached here rather than in
		// bindListeners().
		view.findViewById(R.id.person_info_btn).setOnClickListener(clickListener);

	}

	public MainActivity getMainActivity() {
		// Unchecked cast: a host that is not a MainActivity throws ClassCastException, and a
		// detached fragment gives null.
		return (MainActivity) getActivity();
	}

	@Override
	public void adjustScroll(int offset) {

	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {

		// Returns false, so this page never consumes key events.
		return false;
	}

	/**
	 * Left empty, so dismiss() has no effect here; logout removes the page through
	 * removeFragment() instead.
	 */
	@Override
	public void dismiss() {
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {

		// Inflated without attaching to container.
		return layoutInflater.inflate(R.layout.fg_user_more, container,
				false);

	}

	@Override
	public AsyncHttpClient getHttpClient() {
		// Reuses the main activity's client, the same one whose token header logout clears.
		return getMainActivity().getHttpClient();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {

		return this.getMainActivity();
	}


}
