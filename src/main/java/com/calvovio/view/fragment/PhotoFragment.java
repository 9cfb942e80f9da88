package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aoguan.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.activity.MainActivity;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

/**
 * The landing screen of a first run (inside the splash, argument "isFirst") and of the profile
 * tab while nobody is signed in: sign in, or (first run only) look around without an account.
 * It is done once a user is signed in or the user skips: the OnFinishListener is told, or, as a
 * tab, the profile tab is selected again.
 */
public class PhotoFragment extends BaseFragment {

	public static final String ARG_IS_FIRST = "isFirst";

	/** Told when the landing screen is done. */
	public interface OnFinishListener {
		void onFinish();
	}

	private OnFinishListener onFinishListener;
	private boolean isFirst;

	View loginButton;
	View skipButton;

	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		isFirst = args != null && args.getBoolean(ARG_IS_FIRST, false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return (AbstractFragmentActivity) getActivity();
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		return getHostActivity().getHttpClient();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_photo_landing, container, false);
	}

	@Override
	public void findViews(View root) {
		loginButton = root.findViewById(R.id.photo_login);
		skipButton = root.findViewById(R.id.photo_skip);
	}

	@Override
	public void initData() {
		skipButton.setVisibility(isFirst ? View.VISIBLE : View.GONE);
	}

	@Override
	public void bindListeners() {
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A first run ends here, and sign-in opens over the home tab.
				FragmentActivity activity = getActivity();
				if (isFirst) {
					finish();
				}
				LoginFragment.show(activity);
			}
		});
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** Done once somebody is signed in. */
	@Override
	public void refresh() {
		if (getActivity() instanceof AbstractActivity
				&& ((AbstractActivity) getActivity()).getApp().getUserProfile() != null) {
			finish();
		}
	}

	/** Tells the listener, or, as the profile tab, selects that tab again to show the profile. */
	void finish() {
		if (onFinishListener != null) {
			OnFinishListener listener = onFinishListener;
			onFinishListener = null;
			listener.onFinish();
		} else if (getActivity() instanceof MainActivity && !isFirst) {
			((MainActivity) getActivity()).openProfileTab();
		}
	}
}
