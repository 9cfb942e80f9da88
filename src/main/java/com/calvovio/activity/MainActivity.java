/*
 * Hosts the app's main screen: it adds shared request parameters to the HTTP client, starts
 * location updates and runs a four-tab bar whose fragments are created lazily, then shown or
 * hidden in place. Intents route shared images and notification taps, and activity results chain
 * camera or picker images through cropping into UpImageActivity. For a contact chosen under
 * REQUEST_CONTACT_PHOTO, a stored photo file is cropped square and written to that contact, with
 * two fields carrying the ids between those result steps. Back presses go to attached fragments
 * before the back stack and app exit, and a bottom popup shares an article.
 */
package com.calvovio.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.aoguan.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calvovio.crop.ImageCropper;
import com.calvovio.data.adapter.ShareGridAdapter;
import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.service.CommentNotificationService;
import com.calvovio.task.CheckDirTask;
import com.calvovio.task.NoticeSyncTask;
import com.calvovio.task.SaveImageTask;
import com.calvovio.util.ExitHelper;
import com.calvovio.util.StorageUtils;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.fragment.BaseFragment;
import com.calvovio.view.fragment.HomeFragment;
import com.calvovio.view.fragment.MessageTabFragment;
import com.calvovio.view.fragment.PhotoFragment;
import com.calvovio.view.fragment.SearchFragment;
import com.calvovio.view.fragment.SplashFragment;
import com.calvovio.view.fragment.MyUserCenterFragment;
import com.calvovio.view.ui.MainLayout;
import com.calvovio.view.ui.SearchMainLayout;
import com.soundcloud.android.crop.Crop;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbstractActivity {

	private MainLayout mainLayout;
	private SearchMainLayout searchLayout;

	/**
	 * REQUEST_CAPTURE serves both the system camera and FilterCameraActivity, which both write the
	 * temp image path. REQUEST_CONTACT_PHOTO + 1, that is 5, tags the square contact crop, so it
	 * must not collide with these codes.
	 */
	private static final int REQUEST_CAPTURE = 1;
	private static final int REQUEST_MULTI_PICK = 2;
	private static final int REQUEST_CONTACT_PHOTO = 4;

	/**
	 * Bundle key under which lastRequestCode survives recreation; onCreate reads it back only when
	 * a saved state exists.
	 */
	private static final String KEY_OLD_REQUEST_CODE = "oldRequestCode";

	/**
	 * Indexes into tabIds, tabViews and tabFragments; their values must match the order of the ids
	 * in tabIds.
	 */
	private static final int TAB_EXPLORE = 0;
	private static final int TAB_SEARCH = 1;
	private static final int TAB_MSG = 2;
	private static final int TAB_RIGHT = 3;

	public static final String SHARE_APP_KEY = "com.umeng.share.fms";

	private int lastRequestCode = -1;
	private HomeFragment homeFragment;
	private SearchFragment searchFragment;

	private ImageView customButton;

	public LocationClient locationClient = null;
	/**
	 * Created with the activity and registered in startLocation; it writes each fix into the
	 * application object.
	 */
	public BDLocationListener locationListener = new LocationListener();
	/**
	 * Set by configureLocation; startLocation starts the client only when the options were applied
	 * without an exception.
	 */
	private boolean locationStarted;

	private String lastPhotoPath;

	public PopupWindow sharePopup;

	private boolean isNotification = false;
	/**
	 * The three arrays share one length and index, so slot i of tabFragments belongs to the view
	 * found from tabIds[i].
	 */
	private int[] tabIds = new int[] { R.id.left_item_expore, R.id.left_item_text, R.id.left_item_msg, R.id.right_item_text };
	TextView[] tabViews = new TextView[tabIds.length];
	private BaseFragment[] tabFragments = new BaseFragment[tabIds.length];

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Window features have to be requested before any content view is set, so this call comes
		// before super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		com.hike.libary.util.DebugSwitch.setDebug(true);
		PushAgent.getInstance(this).onAppStart();
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		super.onCreate(savedInstanceState);

		app.setPushAgent(mPushAgent);

		UmengRegistrar.getRegistrationId(this);

		// These parameters ride on requests made through the shared client; the brand is
		// URL-encoded so characters such as spaces survive in a query string.
		getHttpClient().addParam("did", com.hike.libary.util.DeviceInfo.getDeviceId(this));
		getHttpClient().addParam("brand", URLEncoder.encode(Build.BRAND));
		getHttpClient().addParam("versionCode", "" + com.hike.libary.util.DeviceInfo.getVersionCode(appContext));
		sendDeviceStats();

		// Restores the request code written by onSaveInstanceState; a fresh start keeps -1.
		if (savedInstanceState != null) {
			lastRequestCode = savedInstanceState.getInt(KEY_OLD_REQUEST_CODE);
		}

		Intent intent = getIntent();

		new CheckDirTask().start();
		startLocation();

		UmengUpdateAgent.update(MainActivity.this);

		autoLogin();
		new NoticeSyncTask(this).fetchList();
		getApp().pushAgent.setPushIntentServiceClass(CommentNotificationService.class);

		// 判断是点击了通知栏
		handleNotificationIntent(isNotification, intent);

	}

	/**
	 * Builds the node-ui parameter from the first signing certificate. Its public key text is
	 * hashed, then joined with the package name and the current time minus 1000 ms, and the joined
	 * string is hashed again. For a time of 5000, the joined text ends in 4000, while starttime is
	 * sent as 5000. Any exception is printed and neither parameter is added.
	 */
	private void sendDeviceStats() {
		try {
			PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signs = packageInfo.signatures;
			Signature sign = signs[0];

			CertificateFactory factory = CertificateFactory.getInstance("X.509");

			InputStream in = new ByteArrayInputStream(sign.toByteArray());

			Certificate c = factory.generateCertificate(in);

			X509Certificate cert = (X509Certificate) c;

			String signature = cert.getPublicKey().toString();
			String pkgName = packageInfo.packageName;
			long ts = System.currentTimeMillis();
			String ui = buildTextObject(String.format("%s%s%s", buildTextObject(signature), pkgName, ts - 1000));
			getHttpClient().addParam("node-ui", ui);
			getHttpClient().addParam("starttime", "" + ts);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the lowercase hex MD5 of the string's default-charset bytes, two digits per byte, 32
	 * characters in all. Bytes are signed, so -1 becomes 255 and prints ff, and 10 is padded to
	 * 0a. On any failure the empty string comes back.
	 */
	private String buildTextObject(final String signature) {
		String str = "";
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.update(signature.getBytes());
			byte[] bytes = messageDigest.digest();
			StringBuffer hexString = new StringBuffer("");

			for (int i = 0; i < bytes.length; i++) {
				int temp = bytes[i];

				if (temp < 0)
					temp += 256;

				if (temp < 16)
					hexString.append("0");

				hexString.append(Integer.toHexString(temp));
			}
			str = hexString.toString();
		} catch (Exception e) {
		}
		return str;
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// A reused activity receives later intents here. The response is first offered to
		// weiboApi, then the notification flag is read again from this intent and handled as in
		// onCreate.
		weiboApi.handleWeiboResponse(intent, MainActivity.this);
		isNotification = intent.getBooleanExtra("isNotification", false);
		handleNotificationIntent(isNotification, intent);
	}

	/**
	 * Types 1, 4 and 5 fetch an atlas by its atlasId extra and type 2 fetches a user by its userId
	 * extra. Any other type, including the default 0, does nothing. Responses go to listeners that
	 * hold this activity.
	 */
	private void handleNotificationIntent(final boolean isNotification, final Intent intent) {
		if (isNotification) {
			int type = intent.getIntExtra("type", 0);
			if (type == 1 || type == 4 || type == 5) {
				String atlasId = intent.getStringExtra("atlasId");
				String url = ApiEndpoints.getAtlasUrl() + "?id=" + atlasId;
				getHttpClient().get(appContext, url, new AtlasDetailListener(MainActivity.this));
			} else if (type == 2) {
				String userId = intent.getStringExtra("userId");
				getHttpClient().get(appContext, ApiEndpoints.getUserInfoUrl() + "?id=" + userId, new UserInfoListener(MainActivity.this));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_OLD_REQUEST_CODE, lastRequestCode);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		return true;
	}

	@Override
	public int getRootViewId() {
		return R.id.main;
	}

	@Override
	public File getCacheDir() {
		return StorageUtils.getCacheDir();
	}

	@Override
	public String getPageTitle() {
		return null;
	}

	@Override
	protected void onBeforeInit() {
	}

	@Override
	protected void onAfterInit() {
	}

	/**
	 * Every tab keeps the black background. Only the given view, matched by reference, gets the
	 * highlight text color and selected state, and all others turn white.
	 */
	void highlightTab(final TextView view) {
		for (TextView v : tabViews) {
			if (v == view) {
				v.setBackgroundColor(getResources().getColor(R.color.BLACK));
				v.setTextColor(getResources().getColor(R.color.newmaincolor));
				v.setSelected(true);
			} else {
				v.setBackgroundColor(getResources().getColor(R.color.BLACK));
				v.setTextColor(getResources().getColor(R.color.WHITE));
				v.setSelected(false);
			}
		}
	}

	/**
	 * A tab's fragment is created on its first selection and added through addFragment; later
	 * selections go through showTab. An unknown index does nothing.
	 */
	void selectTab(final int index) {

		switch (index) {
		case TAB_EXPLORE:
			if (tabFragments[index] == null) {
				tabFragments[index] = new HomeFragment();
				addFragment(tabFragments[index]);
			} else {
				showTab(index);
			}
			break;
		case TAB_SEARCH:
			if (tabFragments[index] == null) {
				tabFragments[index] = new SearchFragment();
				addFragment(tabFragments[index]);
			} else {
				showTab(index);
			}
			break;
		case TAB_MSG:
			if (tabFragments[index] == null) {
				tabFragments[index] = new MessageTabFragment();
				addFragment(tabFragments[index]);
			} else {
				// The message tab refreshes here on every reselection, whether showTab showed it
				// from hidden or refreshed it itself.
				showTab(index);
				tabFragments[index].refresh();
			}
			break;
		// The right tab follows login state. Without a profile, a new PhotoFragment slides into
		// main_root once and is shown again after. With a profile, a PhotoFragment left from before is
		// replaced by MyUserCenterFragment. Replaced fragments are hidden, not removed.
		case TAB_RIGHT:
			if (getApp().getUserProfile() == null) {
				if (tabFragments[index] != null && tabFragments[index] instanceof MyUserCenterFragment) {
					hideFragment(tabFragments[index]);
					tabFragments[index] = new PhotoFragment();
					showFragment(tabFragments[index], R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
							R.anim.out_lefttoright);
				} else if (tabFragments[index] == null) {
					tabFragments[index] = new PhotoFragment();
					showFragment(tabFragments[index], R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
							R.anim.out_lefttoright);
				} else {
					showTab(index);
				}
			} else {
				// A logged-in user with no right-tab fragment yet gets MyUserCenterFragment added
				// like the other tabs, not slid into main_root.
				if (tabFragments[index] == null) {
					tabFragments[index] = new MyUserCenterFragment();
					addFragment(tabFragments[index]);
				} else {
					BaseFragment f = tabFragments[index];
					if (f instanceof PhotoFragment) {
						hideFragment(f);
						tabFragments[index] = new MyUserCenterFragment();
						addFragment(tabFragments[index]);
					} else {
						showTab(index);
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Walks every slot in one transaction. The selected fragment is shown, or refreshed if it is
	 * already visible, every other created fragment is hidden, and empty slots are skipped.
	 */
	private void showTab(final int index) {
		android.support.v4.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction();

		// tabViews.length equals tabFragments.length because both arrays are sized from tabIds.
		for (int i = 0; i < tabViews.length; i++) {
			if (tabFragments[i] != null) {
				if (i == index) {
					if (tabFragments[i].isHidden()) {
						t.show(tabFragments[i]);
					} else {
						tabFragments[i].refresh();
					}
				} else {
					t.hide(tabFragments[i]);
				}
			}
		}
		t.commit();
	}

	@Override
	protected void bindListeners() {
		// Needs tabViews filled by initViews first. Each listener keeps its index so that a tap
		// selects that slot.
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(new TabClickListener(this, i));
		}
	}

	public void openProfileTab() {
		// The click goes through the TabClickListener bound in bindListeners, so selection from
		// code takes the same path as a tap.
		tabViews[TAB_RIGHT].performClick();
	}

	public void openHomeTab() {
		tabViews[TAB_EXPLORE].performClick();
	}

	public void showUserProfile(final UserProfile profile) {
		// The profile is stored before the click, so a right-tab selection sees a logged-in user
		// and builds MyUserCenterFragment.
		getApp().setUserProfile(profile);
		tabViews[TAB_RIGHT].performClick();
	}

	@Override
	protected void initViews() {
		// 判断是否有分享过来的图片
		Intent intent = getIntent();
		// The extras and action are read before setContentView; EXTRA_STREAM carries the image
		// another app shares with ACTION_SEND.
		Parcelable stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		String action = intent.getAction();
		setContentView(R.layout.activity_main);
		for (int i = 0; i < tabIds.length; i++) {
			tabViews[i] = (TextView) findViewById(tabIds[i]);
		}
		isNotification = intent.getBooleanExtra("isNotification", false);
		// The splash shows only on a plain launch, not for a notification tap or a shared image.
		if (!isNotification && stream == null) {
			SplashFragment.show(this);
		}
		// The home fragment fills slot 0 at once, so a later explore-tab selection shows it
		// instead of creating a second one.
		homeFragment = new HomeFragment();
		addFragment(homeFragment);
		tabFragments[TAB_EXPLORE] = homeFragment;
		customButton = (ImageView) findViewById(R.id.custom_btn);
		customButton.setOnClickListener(new CustomButtonClickListener());
		shareLayoutBg = (LinearLayout) findViewById(R.id.share_layout_bg);
		// Only ACTION_SEND with a stream is handled. The resolved path, which may be null, goes to
		// UpImageActivity as a one-item custom_images list.
		if (stream != null && action != null && action.equals(Intent.ACTION_SEND)) {
			ArrayList<String> images = new ArrayList<String>();
			images.add(getRealPath((Uri) stream, getContentResolver()));
			Intent i = new Intent(this, UpImageActivity.class);
			i.putStringArrayListExtra("custom_images", images);
			startActivity(i);
		}

		highlightTab(tabViews[TAB_EXPLORE]);
	}

	public void openCamera() {// 启动摄像头拍摄照片
		// The camera writes to the fixed temp.jpg, so each capture overwrites the previous one;
		// onActivityResult then crops that file.
		Uri output = Uri.fromFile(new File(getTempImagePath()));
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, output);
		i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		try {
			startActivityForResult(i, REQUEST_CAPTURE);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(appContext, R.string.no_camera, Toast.LENGTH_LONG).show();
		}
	}

	public void openAlbum() {// 获取本地相册
		pickMultipleImages();
	}

	public void pickMultipleImages() {
		startActivityForResult(new Intent(this, MultipleImgPickerActivity.class), REQUEST_MULTI_PICK);
	}

	@Override
	public void setupViews() {
		Intent i = new Intent(this, FilterCameraActivity.class);
		// Unlike openCamera, this passes the output as a plain path string. The result returns
		// under the same REQUEST_CAPTURE code and follows the same crop path.
		i.putExtra(MediaStore.EXTRA_OUTPUT, getTempImagePath());
		try {
			startActivityForResult(i, REQUEST_CAPTURE);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(appContext, R.string.no_camera, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A successful pick forwards the chosen paths. RESULT_PICKED from the picker asks for the
		// filter camera instead.
		if (requestCode == REQUEST_MULTI_PICK) {// 跳转到编辑图片的页面
			if (resultCode == RESULT_OK && data != null) {
				Intent i = new Intent(this, UpImageActivity.class);
				i.putStringArrayListExtra("custom_images", data.getStringArrayListExtra("custom_images"));

				startActivity(i);
			}
			if (resultCode == MultipleImgPickerActivity.RESULT_PICKED) {
				// 打开摄像头
				setupViews();
			}
		} else if (requestCode == REQUEST_CAPTURE && data != null) {// 拍摄图片
			// This branch needs a non-null result intent, even though the image is read from the
			// temp file and not from data.
			if (getTempImagePath() != null) {
				File file = new File(getTempImagePath());
				if (file.exists()) {
					startCrop(Uri.fromFile(file));
				}
			}
		} else if (requestCode == Crop.REQUEST_CROP) {// 裁剪
			if (data != null) {
				// The cropped file's path comes from the result uri, and it is sent on as a
				// one-image list only if the file exists.
				Uri uri = ImageCropper.getResultUri(data);
				String path = uri.getPath();
				File file = new File(path);
				if (file.exists()) {
					Intent intent = new Intent();
					intent.setClass(appContext, UpImageActivity.class);
					ArrayList<String> images = new ArrayList<String>();
					images.add(path);
					intent.putExtra("custom_images", images);
					startActivity(intent);
				}
			}
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_CONTACT_PHOTO) {// 修改联系人头像
			// resultCode -1 is Activity.RESULT_OK. PHOTO_ID and RAW_CONTACT_ID are read as strings, and a
			// null or non-numeric value becomes 0. A photo id of 0 makes saveContactPhoto insert a
			// new photo row instead of updating one.
			Uri uri = data.getData();
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			String photoId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
			String rawId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));

			try {
				contactPhotoId = Long.parseLong(photoId);
			} catch (Exception e) {
				contactPhotoId = 0;
			}

			try {
				contactRawId = Long.parseLong(rawId);
			} catch (Exception e) {
				contactRawId = 0;
			}
			cursor.close();
			// The square crop reads contact_photo.jpg and writes the camera file. Its result
			// returns under code 5 and is handled by the next branch.
			File photo = new File(StorageUtils.getContactPhotoDir(), "contact_photo.jpg");
			if (photo.exists()) {
				Crop.of(Uri.fromFile(photo), Uri.fromFile(StorageUtils.getCameraFile())).asSquare().start(this, REQUEST_CONTACT_PHOTO + 1);
			}
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_CONTACT_PHOTO + 1) {// 修改联系人头像获取裁剪的头像
			// The crop output is decoded and re-encoded as PNG, where the quality value has no
			// effect because PNG is lossless. Nothing is saved when decoding fails.
			Bitmap bm = BitmapFactory.decodeFile(StorageUtils.getCameraFile().getAbsolutePath());
			if (bm == null) {
				return;
			}
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] photoBytes = stream.toByteArray();
			saveContactPhoto(contactRawId, photoBytes);
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
				bm = null;
			}
		}
	}

	/**
	 * Carry the ids from the contact query to the later crop result; each stays 0 when its column
	 * fails to parse.
	 */
	private long contactRawId;
	private long contactPhotoId;

	/**
	 * With a positive photo id, the existing photo row is overwritten, matched by raw contact id
	 * and photo MIME type. Otherwise a new photo data row is inserted for that raw contact.
	 */
	private void saveContactPhoto(final Long rawContactID, final byte[] bitmap) {
		if (contactPhotoId > 0) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bitmap);
			String where = ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?";
			String[] selectarg = { Long.toString(rawContactID), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE };
			getContentResolver().update(ContactsContract.Data.CONTENT_URI, values, where, selectarg);
		} else {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, rawContactID);
			values.put(ContactsContract.CommonDataKinds.Photo.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
			values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bitmap);
			getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		}
	}

	/*
	 * 获取文件的绝对路径
	 */
	public String getRealPath(final Uri uri, final ContentResolver cr) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = cr.query(uri, proj, null, null, null);
		if (cursor == null) {
			String disPath = uri.toString();
			String path = new File(disPath).getAbsolutePath();
			path = path.replace("/file:", "");
			return path;
		} else {
			int column = cursor.getColumnIndex(proj[0]);
			// A missing DATA column or an empty cursor yields null, which starts the copy below.
			String path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
			cursor.close();
			// A stream that names no file is copied into the temp dir's temp.jpg.
			try {
				// get() blocks until the copy task finishes; a false result or an exception leaves
				// the path null.
				if (path == null && new SaveImageTask(this, uri).executeTask().get()) {
					path = new File(StorageUtils.getTempDir(), "temp.jpg").getPath();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return path;
		}
	}

	/**
	 * The crop is sized to 720 by 720 and written to a new timestamped file from
	 * createCropOutputUri.
	 */
	private void startCrop(final Uri uri) {// 开始裁剪
		Uri output = createCropOutputUri();
		new ImageCropper(uri)//
				.setOutput(output)//
				.setSize(720, 720)//
				.build()//
				.start(this);
	}

	private String getTempImagePath() {
		return String.format("%s%s%s", StorageUtils.getImageDir().getAbsolutePath(), File.separator, "temp.jpg");
	}

	/**
	 * Returns null when there is no image directory. Otherwise it records the target in
	 * lastPhotoPath, named by the current millisecond, for example 12345.jpg.
	 */
	private Uri createCropOutputUri() {
		File destDir = StorageUtils.getImageDir();
		if (destDir == null) {
			return null;
		}
		lastPhotoPath = String.format("%s%s%s.jpg", destDir.getAbsolutePath(), File.separator, System.currentTimeMillis());
		return Uri.fromFile(new File(lastPhotoPath));
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back goes to each attached fragment in list order, and the first one that consumes it
		// ends the handling. Otherwise the back stack is popped, and with nothing to pop the app
		// exits. Every fragment here must be a BaseFragment or the cast throws, and back is always
		// reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			for (int i = 0; i < fragments.size(); i++) {
				BaseFragment f = (BaseFragment) fragments.get(i);
				if (f != null && f.onKeyEvent(keyCode, event)) {
					return true;
				}
			}
			if (!getSupportFragmentManager().popBackStackImmediate()) {
				ExitHelper.exitApp(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The location client stops, so its updates no longer reach this activity.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * The listener is registered before the options are set and the client is started.
	 * requestLocation runs only if the client actually started.
	 */
	private void startLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener); // 注册监听函数

		configureLocation();

		if (locationStarted) {
			locationClient.start();
		}
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}

	}

	private void configureLocation() {
		try {
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 优化省电方案
			option.setCoorType("bd09ll"); // 返回百度经纬度格式为bd09ll；若为gcj02，则国测局经纬度坐标系
			// Repeats the fix every 3000 ms, so onReceiveLocation keeps firing while the client
			// runs.
			option.setScanSpan(3000);
			option.setOpenGps(true);
			option.setIsNeedAddress(true);
			locationClient.setLocOption(option);
			locationStarted = true;
		} catch (Exception e) {
			e.printStackTrace();
			locationStarted = false;
		}
	}

	/**
	 * Stores each non-null fix on the application object and refreshes the ll request parameter.
	 * Address and the URL-encoded city parameter are updated only for network-based fixes.
	 */
	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceivePoi(final BDLocation location) {
		}

		@Override
		public void onReceiveLocation(final BDLocation location) {
			if (location != null) {
				MyShowApplication app = (MyShowApplication) getApplication();
				app.setLatitude(location.getLatitude());
				app.setLongitude(location.getLongitude());
				if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() == BDLocation.TypeNetWorkLocation) {
					app.setAddress(location.getAddrStr());
					getHttpClient().addParam("location", URLEncoder.encode(getApp().getCity()));
				}
				getHttpClient().addParam("ll", getApp().getLatLng());
			}
		}
	}

	public MainLayout getMainLayout() {
		return mainLayout;
	}

	public void setMainLayout(final MainLayout mainLayout) {
		this.mainLayout = mainLayout;
	}

	/**
	 * The layouts are registered from outside through the setters; until one is set, its alpha
	 * updates are ignored.
	 */
	public void updateMainLayoutAlpha(final float alpha) {
		if (mainLayout != null) {
			mainLayout.updateAlpha(alpha);
		}
	}

	public SearchMainLayout getSearchLayout() {
		return searchLayout;
	}

	public void setSearchLayout(final SearchMainLayout searchLayout) {
		this.searchLayout = searchLayout;
	}

	public void updateSearchLayoutAlpha(final float alpha) {
		if (searchLayout != null) {
			searchLayout.updateAlpha(alpha);
		}
	}

	public void logoutWeibo() {
		new com.sina.weibo.sdk.openapi.LogoutAPI(weiboToken).logout(new WeiboLogoutListener(this));
	}

	public void showSharePopup(final View v, final Article article, final Bitmap bmap, final String weiboUrl) {
		View view = LayoutInflater.from(this).inflate(R.layout.fg_share_pager_popview, null);
		// imageId and names must keep the same length and order, because the grid position picks
		// the share target in ShareItemClickListener.
		int[] imageId = new int[] { R.drawable.share_weixin, R.drawable.share_weixincircle, R.drawable.share_weibo, R.drawable.share_qq,
				R.drawable.share_qzone,
				R.drawable.share_instagram };

		String[] names = new String[] { "微信", "朋友圈", "微博", "QQ", "QQ空间", "Instagram" };

		GridView gridView = (GridView) view.findViewById(R.id.share_gridview);

		gridView.setAdapter(new ShareGridAdapter(this, imageId, names));

		gridView.setOnItemClickListener(new ShareItemClickListener(article, bmap, weiboUrl));
		// The popup takes focus and closes on outside touches. shareLayoutBg becomes visible
		// behind it, and PopupDismissListener receives the dismissal.
		sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		sharePopup.setOutsideTouchable(true);
		sharePopup.setFocusable(true);
		shareLayoutBg.setVisibility(View.VISIBLE);

		sharePopup.setAnimationStyle(R.style.ShareAnim);
		sharePopup.setOnDismissListener(new PopupDismissListener(this));

		Bitmap originBmap = com.hike.libary.image.BitmapUtil.decodeResource(appContext, R.drawable.transparent_bg);
		BitmapDrawable drawable = new BitmapDrawable(originBmap);
		sharePopup.setBackgroundDrawable(drawable);

		int[] location = new int[2];
		v.getLocationOnScreen(location);

		// Anchored to the bottom centre of main_root, not to the view v.
		sharePopup.showAtLocation((View) findViewById(R.id.main_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	LinearLayout shareLayoutBg;

	class ShareItemClickListener implements AdapterView.OnItemClickListener {

		private Article article;
		private Bitmap bmap;
		private String weiboUrl;

		public ShareItemClickListener(final Article article, final Bitmap bmap, final String weiboUrl) {
			this.article = article;
			this.bmap = bmap;
			this.weiboUrl = weiboUrl;
		}

		/**
		 * The popup closes first. Positions 0, 1 and 3 need a bitmap, although 3 passes the URL
		 * on; positions 2 and 4 need a non-empty URL. Any other position only closes the popup.
		 */
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			sharePopup.dismiss();
			if (position == 0) {
				// 微信朋友
				if (bmap != null) {
					shareToWeixin(WEIXIN_CHAT, article, bmap);
				}
			} else if (position == 1) {
				if (bmap != null) {
					shareToWeixin(WEIXIN_MOMENTS, article, bmap);
				}
			} else if (position == 2) {
				if (weiboUrl != null && !weiboUrl.equals("")) {
					shareToWeibo(article, bmap);
				}
			} else if (position == 3) {
				if (bmap != null) {
					shareToQQ(article, weiboUrl);
				}
			} else if (position == 4) {
				if (weiboUrl != null && !weiboUrl.equals("")) {
					shareToQzone(article, weiboUrl);
				}
			}
		}
	}

	/**
	 * Opens the multi-image picker when the custom button is tapped; any other id is ignored.
	 */
	private class CustomButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.custom_btn:
				openAlbum();
				break;

			default:
				break;
			}
		}
	}
}
