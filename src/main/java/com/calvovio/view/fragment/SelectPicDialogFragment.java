/*
 * Full-screen dialog: onCreate picks a theme without a title bar, onCreateView gives the window a
 * half-black background and onActivityCreated sets its show and hide animation. The static show()
 * builds an instance, sets the callback and shows it under TAG, and the three click listeners
 * reach back into the package-private listener field and call dismiss().
 */
package com.calvovio.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.AbstractActivity;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

/**
 * Picker for the photo source. A choice of album or camera is reported through SelectPicCallback.
 * A tap on popRoot only calls dismiss() and sends no callback.
 */
public class SelectPicDialogFragment extends AnalyticsFragment {

	private static final String TAG = SelectPicDialogFragment.class
			.getSimpleName();
	private TextView albumView;
	private TextView cameraView;
	private RelativeLayout popRoot;

	public interface SelectPicCallback {
		void onAlbumClick();

		void onCameraClick();
	}

	/**
	 * Not kept in arguments or saved state, so a recreated instance has it null until setListener
	 * runs; AlbumClickListener and CameraClickListener skip the call when it is null.
	 */
	SelectPicCallback listener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after super.onActivityCreated, by which point getDialog() returns the dialog whose
		// window takes the style.
		getDialog().getWindow().getAttributes().windowAnimations = R.style.SelectPicAnim; // 设置对话框弹出、消失动画
	}

	public static void show(FragmentActivity activity, SelectPicCallback listener) {
		SelectPicDialogFragment fragment = new SelectPicDialogFragment();
		fragment.setListener(listener);
		fragment.show(activity.getSupportFragmentManager(), TAG);
	}

	public void setListener(SelectPicCallback callback) {
		this.listener = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must run before the dialog is built, which onCreate precedes; style 0 is
		// STYLE_NORMAL, paired here with a full-screen black theme.
		setStyle(0, android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Replaces the theme's black window background with the half-black color.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.RealHalfBlack)));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Returns null, since this picker makes no network requests.
	 */
	@Override
	public AsyncHttpClient getHttpClient() {
		return null;
	}

	/**
	 * Casts without checking, so the host must be an AbstractActivity.
	 */
	@Override
	public AbstractActivity getHostActivity() {
		return (AbstractActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	protected void bindViews(View view) {

	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fg_select_pic, container, false);
	}

	@Override
	public void findViews(View v) {
		albumView = (TextView) v.findViewById(R.id.template_ablum);
		cameraView = (TextView) v.findViewById(R.id.template_camear);
		popRoot = (RelativeLayout) v.findViewById(R.id.poproot);
	}

	@Override
	public void bindListeners() {
		// Each option notifies the callback and then calls dismiss(), while popRoot only calls dismiss().
		albumView.setOnClickListener(new AlbumClickListener(this));
		cameraView.setOnClickListener(new CameraClickListener(this));
		popRoot.setOnClickListener(new PopDismissListener(this));
	}

	@Override
	public void initData() {

	}
}
