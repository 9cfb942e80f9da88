/*
 * Lifecycle and shared state behind the splash: checkLogin() is reached from SplashClickListener
 * on a tap and from SplashCountDownTimer when its 3 seconds run out, and both of its paths end in
 * the dismiss() override, directly or through GuideFinishListener. The static guideShown flag
 * outlives instances and is read through isGuideShown(). The host must be MainActivity, as
 * getMainActivity() casts to it.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.util.AppUtils;
import com.calvovio.view.guide.GuideHelper;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.image.BitmapUtil;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.prefs.PreferenceHelper;

/**
 * Splash shown as a dialog fragment. It fades the splash image in, then reacts to a tap or the end
 * of a 3-second countdown. With no stored token it overlays PhotoFragment; otherwise it calls dismiss().
 * The dismiss() override shows the guide once per version code.
 */
public class SplashFragment extends AnalyticsFragment {

	private static final String TAG = SplashFragment.class.getSimpleName();
	/**
	 * Preference key for the version code at which the guide was last shown; a missing value reads
	 * as 0.
	 */
	private static final String GUIDE_FIRST_KEY = "guidefirst";
	private ImageView splashImage;
	/**
	 * Static, so once any instance shows the guide it stays true for the rest of the process.
	 */
	private static boolean guideShown = false;
	private CountDownTimer countDownTimer;
	private FrameLayout rootLayout;
	private TextView titleText;

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return this.getMainActivity();
	}

	public static void show(FragmentActivity activity) {
		FragmentManager fm = activity.getSupportFragmentManager();
		new SplashFragment().show(fm, TAG);
	}

	public static boolean isGuideShown() {
		return guideShown;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setStyle comes before super.onCreate and so before the dialog is built;
		// setCancelable(false) keeps back presses and outside taps from closing it.
		setStyle(0, android.R.style.Theme_Black_NoTitleBar);
		setCancelable(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		// A new timer is created on every onResume() call, and onPause() cancels the latest one.
		startCountdown();
		super.onResume();
	}

	@Override
	public void findViews(View v) {
		rootLayout = (FrameLayout) v.findViewById(R.id.splash_root);
		splashImage = (ImageView) v.findViewById(R.id.splash_image);
		titleText = (TextView) v.findViewById(R.id.textView1);
		// Hidden here, although initData still sets its bold typeface.
		titleText.setVisibility(View.GONE);
	}

	@Override
	public void bindListeners() {
		rootLayout.setOnClickListener(new SplashClickListener(this));
	}

	final void checkLogin() {
		// A tap ends the countdown, so its end does not check a second time.
		if (this.countDownTimer != null) {
			this.countDownTimer.cancel();
		}
		// A missing or empty token (the default is "") brings up PhotoFragment inside the splash;
		// any non-empty token goes straight to dismiss().
		if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString(getMainActivity(), "token", ""))) {
			PhotoFragment photoFragment = new PhotoFragment();
			// When PhotoFragment finishes, GuideFinishListener opens the home tab and then calls
			// dismiss().
			photoFragment.setOnFinishListener(new GuideFinishListener(this));
			Bundle args = new Bundle();
			args.putBoolean("isFirst", true);
			photoFragment.setArguments(args);
			FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
			// Added into splash_root, so it covers the splash image inside this dialog;
			// commitAllowingStateLoss does not throw if state was already saved, though the add
			// may then be lost on recreation.
			transaction.add(R.id.splash_root, photoFragment);
			transaction.commitAllowingStateLoss();
		} else {
			this.dismiss();
		}
	}

	@Override
	public void initData() {
		// One decoded bitmap serves both as the view's background and as the second layer of the
		// transition.
		Bitmap bitmap = BitmapUtil.decodeResource(this.context, R.drawable.splash);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		TransitionDrawable transitionDrawable = new TransitionDrawable(
				new Drawable[] { new ColorDrawable(getResources().getColor(android.R.color.transparent)), bitmapDrawable });
		splashImage.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap));
		splashImage.setImageDrawable(transitionDrawable);
		// Fades from the transparent first layer to the bitmap layer over 300 ms.
		transitionDrawable.startTransition(300);
		titleText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		return null;
	}

	public MainActivity getMainActivity() {
		return ((MainActivity) getActivity());
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fg_splash_image, container, false);
	}

	private void startCountdown() {
		// 3000 ms in 1000 ms steps: the ticks do nothing and onFinish calls checkLogin() about 3
		// seconds later. The field always holds the newest timer, the one onPause and checkLogin
		// cancel.
		this.countDownTimer = new SplashCountDownTimer(this, 3000L, 1000L);
		this.countDownTimer.start();
	}

	@Override
	public void onPause() {
		// Null if paused before any onResume; cancelling keeps a paused splash from running
		// checkLogin().
		if (this.countDownTimer != null) {
			this.countDownTimer.cancel();
		}
		super.onPause();
	}

	@Override
	protected void bindViews(View view) {

	}

	@Override
	public String getTitle() {
		return "splash";
	}

	@Override
	public void dismiss() {
		// Example: stored 0 and version code 12 differ, so the guide shows, guideShown becomes
		// true and 12 is saved; a later dismiss under code 12 skips it. Any different code, higher
		// or lower, shows it again.
		int showedVersion = PreferenceHelper.getInstance().getInt(this.getActivity(), GUIDE_FIRST_KEY, 0);
		int channelVersion = AppUtils.getVersionCode(getMainActivity());
		if (showedVersion != channelVersion) {
			GuideHelper.showGuide(getMainActivity());
			guideShown = true;
			PreferenceHelper.getInstance().putInt(getActivity(), GUIDE_FIRST_KEY, channelVersion);
		}
		// super.dismiss() runs only after the guide check and save.
		super.dismiss();
	}
}
