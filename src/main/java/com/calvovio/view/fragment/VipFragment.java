/*
 * VIP information form shown as a dialog. show() opens it only when a token is stored in
 * preferences; otherwise it opens login with a toast. bindListeners() routes back, about, submit
 * and birthday clicks to one VipClickListener, and spinner choices to SexSpinnerListener, which
 * sets the sex field. submit() checks the inputs and posts them with the current profile's token,
 * handing the loading dialog to VipSubmitHandler. showDialog(), showAboutPopup() and
 * hideKeyboard() act only while attached to a MainActivity.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.ui.VipDialog;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.image.BitmapUtil;
import com.hike.libary.prefs.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VipFragment extends AnalyticsFragment {
	private static final String CLASS_TAG = VipFragment.class.getSimpleName();
	private ImageView backButton;
	private Button submitButton;
	private TextView titleView;

	private EditText nameInput;
	private RelativeLayout rootLayout;
	private TextView rightTitleView;
	private EditText emailInput;
	private Spinner sexSpinner;
	private EditText phoneInput;
	private EditText addressInput;
	TextView birthdayView;
	/**
	 * Defaults to 1, matching SexSpinnerListener's mapping of position 0 to 1 and position 1 to 0.
	 */
	int sex = 1;

	private final View.OnClickListener clickListener = new VipClickListener(
			this);

	public static void show(FragmentActivity act) {
		// Only the stored "token" preference is checked; it defaults to an empty string, so a
		// missing key counts as signed out.
		String token = PreferenceHelper
				.getInstance().getString(act, "token", "");
		if (TextUtils.isEmpty(token)) {
			LoginFragment.show(act);
			Toast.makeText(act, "您还没登录呢！", Toast.LENGTH_SHORT)
					.show();
		} else {
			android.support.v4.app.FragmentManager fm = act.getSupportFragmentManager();
			VipFragment newFragment = new VipFragment();
			newFragment.show(fm, CLASS_TAG);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Style 0 with the black no-title-bar theme, set before super.onCreate.
		setStyle(0,
				android.R.style.Theme_Black_NoTitleBar);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void findViews(View view) {
		backButton = (ImageView) view.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.title_back);
		rightTitleView = (TextView) view.findViewById(R.id.title_right);
		// The about button gets its background but is hidden; its click listener is still attached
		// in bindListeners().
		rightTitleView.setBackgroundResource(R.drawable.vip_about);
		rightTitleView.setVisibility(View.GONE);
		titleView = (TextView) view.findViewById(R.id.title_txt);
		titleView.setText("VIP");
		rootLayout = (RelativeLayout) view.findViewById(R.id.vip_frag_layout);
		titleView.setTextColor(getResources().getColor(R.color.BLACK));

		nameInput = (EditText) view.findViewById(R.id.vip_name_text);
		emailInput = (EditText) view.findViewById(R.id.vip_email_text);
		phoneInput = (EditText) view.findViewById(R.id.vip_phone_text);
		addressInput = (EditText) view.findViewById(R.id.vip_address_text);
		birthdayView = (TextView) view.findViewById(R.id.vip_birth_text);
		sexSpinner = (Spinner) view.findViewById(R.id.vip_sex_text);
		submitButton = (Button) view.findViewById(R.id.submit_btn);

	}

	@Override
	protected void bindViews(View rootView) {

	}

	@Override
	public void bindListeners() {
		// Fields set in findViews() are dereferenced here, so findViews() must run first.
		backButton.setOnClickListener(clickListener);
		rightTitleView.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		birthdayView.setOnClickListener(clickListener);
		sexSpinner.setOnItemSelectedListener(new SexSpinnerListener(
				this));
	}

	@Override
	public AsyncHttpClient getHttpClient() {

		// Returns null; submit() takes the main activity's client directly instead.
		return null;
	}

	public MainActivity getMainActivity() {
		// Unchecked cast; it is null when detached, which the helper methods below test before
		// use.
		return (MainActivity) getActivity();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fg_vip, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public String getTitle() {
		return "VIP";
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return this.getMainActivity();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * The loading dialog is shown before the fields are checked. An incomplete form closes it and
	 * adds a toast, and the request is not sent.
	 */
	final void submit() {
		// Creates and displays the dialog at once, before any input is checked.
		ProgressDialog loadingProgressDialog = ProgressDialog.show(context, "提示",
				"加载中...");
		loadingProgressDialog.setCanceledOnTouchOutside(true);
		String name = nameInput.getText().toString().trim();
		String email = emailInput.getText().toString().trim();
		String address = addressInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		String birthday = birthdayView.getText().toString().trim();
		// Trimmed values are checked, so an empty or whitespace-only field stops here.
		if (name.equals("") || email.equals("") || address.equals("")
				|| phone.equals("") || birthday.equals("")) {
			Toast.makeText(context, "请完善信息...", Toast.LENGTH_SHORT)
					.show();
			loadingProgressDialog.dismiss();
		} else {

			// Birthday text must match yyyy-MM-dd and is parsed in the default time zone:
			// "1990-05-01" becomes that day's local midnight in epoch milliseconds.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			long datelong = 0;
			try {
				date = sdf.parse(birthday);
				datelong = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Requires a current profile; its token becomes a header on the activity's shared
			// client, where it remains for later requests.
			UserProfile profile = getMainActivity()
					.getApp().getUserProfile();
			AsyncHttpClient httpClient = getMainActivity()
					.getHttpClient();
			httpClient.addHeader("token", profile.token);
			// All values are sent as strings: sex as "1" or "0", birthday as the millisecond
			// count.
			RequestParams requestParams = new RequestParams();
			requestParams.put("name", name);
			requestParams.put("sex", sex + "");
			requestParams.put("birthday", datelong + "");
			requestParams.put("phone", phone);
			requestParams.put("email", email);
			requestParams.put("address", address);
			// The handler receives this fragment and the loading dialog, which is still showing
			// when the post starts.
			httpClient.post(context,
					ApiEndpoints.vipInfoUrl(), requestParams,
					new VipSubmitHandler(this,
							loadingProgressDialog));
		}
	}

	final void showDialog() {
		if (getMainActivity() != null) {
			VipDialog dialog = new VipDialog(
					getMainActivity(), getResources());
			dialog.show();
		}
	}

	final void showAboutPopup() {
		if (getMainActivity() != null) {
			LayoutInflater inflater = LayoutInflater
					.from(getMainActivity());
			View popView = inflater.inflate(R.layout.vip_about_dialog, null);
			// Full-width, content-height popup; the final true makes it focusable, which is set
			// again below.
			PopupWindow popWnd = new PopupWindow(popView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);

			popWnd.setOutsideTouchable(true);
			popWnd.setFocusable(true);
			Bitmap bmp = BitmapUtil.decodeResource(
					context, R.drawable.transparent_bg);
			// Background is a bitmap decoded from the transparent_bg drawable.
			popWnd.setBackgroundDrawable(new BitmapDrawable(bmp));
			// Shown in rootLayout's window, centered horizontally with zero offsets.
			popWnd.showAtLocation(rootLayout, Gravity.CENTER_HORIZONTAL, 0, 0);

			// PopupTouchListener receives this fragment and the popup to handle touches on its
			// content.
			popView.setOnTouchListener(new PopupTouchListener(this, popWnd));
		}
	}

	private void hideKeyboard() {
		if (getMainActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard for the window of the activity's currently focused view.
			imm.hideSoftInputFromWindow(getMainActivity()
					.getCurrentFocus().getWindowToken(), 0);
		}
	}
}
