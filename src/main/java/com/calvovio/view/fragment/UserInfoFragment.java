package com.calvovio.view.fragment;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpClient2;

/**
 * Personal-info form with name, phone, address and postcode inputs. The shared click listener acts
 * only on the title-bar left button.
 */
public class UserInfoFragment extends BaseFragment {
	private ImageButton leftButton, rightButton;
	private TextView titleText;

	private Button finishButton;

	/**
	 * One listener serves both buttons and switches on the view id.
	 */
	private final View.OnClickListener clickListener = new UserInfoClickListener(this);
	@SuppressWarnings("unused")
	private EditText nameInput,phoneInput, addressInput, postcodeInput; 


	public MainActivity getMainActivity() {
		// Casts the host, so this fragment only works inside MainActivity; any other host throws
		// ClassCastException.
		return (MainActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_user_info, 
				container, false);
	}

	@Override
	public void initData() {
		// titleText is assigned in findViews, which must have run first.
		titleText.setText(R.string.more);
	}

	@Override
	protected void bindViews(View view) {
	}

	@Override
	public void bindListeners() {
		// Both buttons come from findViews, so that has to run before this method.
		leftButton.setOnClickListener(clickListener);
		finishButton.setOnClickListener(clickListener);

	}

	@Override
	public void findViews(View view) {
		titleText = (TextView) view.findViewById(R.id.title_txt);
		rightButton = (ImageButton) view.findViewById(R.id.title_right);
		leftButton = (ImageButton) view.findViewById(R.id.title_left);
		rightButton.setVisibility(View.GONE);
		leftButton.setImageResource(R.drawable.top_back_iv);
		
		nameInput = (EditText) view.findViewById(R.id.person_name);
		phoneInput = (EditText) view.findViewById(R.id.person_phone);
		addressInput = (EditText) view.findViewById(R.id.person_address);
		postcodeInput = (EditText) view.findViewById(R.id.person_postcode);
		finishButton = (Button) view.findViewById(R.id.finish_person_info_btn);
		
	}

	@Override
	public void refresh() {
	}
	
	@Override
	public HttpClient2 getHttpClient() {
		return getMainActivity().getHttpClient();
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Returns false, so key events are never consumed here.
		return false;
	}

	@Override
	public void adjustScroll(int offset) {
	}

	
}
