/*
 * pickAvatar opens a source dialog, and the outcome returns in onActivityResult under
 * REQUEST_ALBUM or REQUEST_CAMERA. An album pick is copied into avatarFile, and a camera shot is
 * expected to be there already. AvatarUploadTask then uploads that file with the signed-in user's
 * token, and showAvatar, when called, stores the new url and file on the profile and reloads the
 * image. save posts the trimmed form, answered by PersonInfoSaveHandler. The main activity
 * supplies the HTTP client, the user profile and the image loader.
 */
package com.calvovio.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.StorageUtils;
import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.util.DimenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Personal-info form with name, phone, address and postcode inputs, and the avatar. The shared
 * click listener acts on the title-bar left button, the finish button (saves the form) and the
 * avatar (a new one from the album or the camera, uploaded).
 */
public class UserInfoFragment extends BaseFragment {
	private ImageButton leftButton, rightButton;
	private TextView titleText;

	private Button finishButton;

	/**
	 * One listener instance serves the back button, the finish button and the avatar, dispatching
	 * by view id.
	 */
	private final View.OnClickListener clickListener = new UserInfoClickListener(this);
	@SuppressWarnings("unused")
	private EditText nameInput,phoneInput, addressInput, postcodeInput; 


	public MainActivity getMainActivity() {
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
		// titleText is set in findViews, which must run first. The stored avatar is loaded only
		// when a profile exists and its avatarUrl is non-empty.
		titleText.setText(R.string.more);
		UserProfile user = getMainActivity().getApp().getUserProfile();
		if (user != null && !TextUtils.isEmpty(user.avatarUrl)) {
			loadAvatar(user.avatarUrl, user.avatarFile);
		}
	}

	@Override
	protected void bindViews(View view) {
	}

	@Override
	public void bindListeners() {
		// The buttons and avatarView come from findViews, so bindListeners needs findViews to have
		// run.
		leftButton.setOnClickListener(clickListener);
		finishButton.setOnClickListener(clickListener);
		avatarView.setOnClickListener(clickListener);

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
		avatarView = (ImageView) view.findViewById(R.id.person_avatar);
		
	}

	@Override
	public void refresh() {
	}
	
	@Override
	public AsyncHttpClient getHttpClient() {
		return getMainActivity().getHttpClient();
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void adjustScroll(int offset) {
	}

	
	/**
	 * The codes onActivityResult checks; the album and camera requests must use them for their
	 * results to be used.
	 */
	static final int REQUEST_ALBUM = 11;
	static final int REQUEST_CAMERA = 12;
	private ImageView avatarView;

	/** Slides the page in over main_root (from the settings); Back leaves it. */
	public static void show(MainActivity activity) {
		activity.showFragment(new UserInfoFragment(), R.id.main_root, R.anim.push_left_in,
				R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
	}

	/** Where a new avatar is written before it is uploaded. */
	static File avatarFile() {
		// A fixed name in the temp dir, so each new avatar overwrites the previous one and every
		// call points to the same path.
		return new File(StorageUtils.getTempDir(), "avatar.jpg");
	}

	/** Sends the form for the signed-in user. */
	void save() {
		// Each field is trimmed and sent as it is; empty fields are posted without a check.
		RequestParams params = new RequestParams();
		params.put("name", nameInput.getText().toString().trim());
		params.put("phone", phoneInput.getText().toString().trim());
		params.put("address", addressInput.getText().toString().trim());
		params.put("postcode", postcodeInput.getText().toString().trim());
		getHttpClient().post(context, ApiEndpoints.personInfoUrl(), params, new PersonInfoSaveHandler(this));
	}

	/** Asks where the new avatar comes from. */
	void pickAvatar() {
		// AvatarSourceCallback receives the source chosen in the dialog.
		SelectPicDialogFragment.show(getActivity(), new AvatarSourceCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UserProfile user = getMainActivity().getApp().getUserProfile();
		// Cancelled results and a missing signed-in profile end here, since the upload needs the
		// profile's token.
		if (resultCode != Activity.RESULT_OK || user == null) {
			return;
		}
		// An album result needs a content Uri and a successful copy into avatarFile, and a camera
		// result needs that file to exist already. Any other request code is ignored.
		if (requestCode == REQUEST_ALBUM) {
			if (data == null || data.getData() == null || !copy(data.getData(), avatarFile())) {
				return;
			}
		} else if (requestCode != REQUEST_CAMERA || !avatarFile().exists()) {
			return;
		}
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("上传中");
		// The dialog is only created and given its message here; the task receives it together
		// with the file path and token.
		new AvatarUploadTask(this, avatarFile().getAbsolutePath(), user.token, dialog).execute();
	}

	private boolean copy(Uri from, File to) {
		try {
			InputStream in = context.getContentResolver().openInputStream(from);
			OutputStream out = new FileOutputStream(to);
			// Copies in 8192-byte chunks until read returns -1. An IOException is printed and
			// returns false, so onActivityResult skips the upload.
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The uploaded avatar becomes the signed-in user's and is shown. */
	void showAvatar(String url, String file) {
		// Storing url and file on the profile lets initData load this avatar next time; the image
		// is reloaded even when there is no profile.
		UserProfile user = getMainActivity().getApp().getUserProfile();
		if (user != null) {
			user.avatarUrl = url;
			user.avatarFile = file;
		}
		loadAvatar(url, file);
	}

	private void loadAvatar(String url, String file) {
		// 72 dp converted to pixels gives a square target. The request holds both the file under
		// the image dir and the url for the image loader.
		int size = DimenUtil.dipToPx(context, 72f);
		ImageRequest request = new ImageRequest(new File(StorageUtils.getImageDir(), file));
		request.setSize(size, size);
		request.setUrl(url);
		getMainActivity().getImageLoader().loadImage(request, avatarView);
	}
}
