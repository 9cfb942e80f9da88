package com.calvovio.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.aoguan.R;
import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.fragment.BaseFragment;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncResponseHandler;
import com.hike.libary.http.ParsedResponseHandler;
import com.hike.libary.http.RequestParams;
import com.hike.libary.prefs.PreferenceHelper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.WeiboShareAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Base of the app's activities: the application and its context, the Weibo and QQ sign-in and
 * share objects, the screen width, signing in (the signed-in user is kept by the application) and
 * the share targets. Weibo answers a share through the activity's new intent (see
 * {@link #onResponse}).
 */
public abstract class AbstractActivity extends AbstractFragmentActivity implements
		IWeiboHandler.Response {

	/** Scene of shareToWeixin: a chat. */
	public static final int WEIXIN_CHAT = 1;
	/** Scene of shareToWeixin: the moments. */
	public static final int WEIXIN_MOMENTS = 0;

	private static final String TAG = "AbstractActivity";
	private static final String WEIXIN_PACKAGE = "com.tencent.mm";
	private static final String WEIXIN_CHAT_UI = "com.tencent.mm.ui.tools.ShareImgUI";
	private static final String WEIXIN_MOMENTS_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

	public MyShowApplication app;
	public Context appContext;

	/** Weibo sharing. */
	public WeiboShareAPI weiboApi;
	/** The app key, redirect URL and scope Weibo sign-in asks with. */
	public com.sina.weibo.sdk.auth.AuthInfo weiboAuth;
	/** The Weibo session; invalid until signed in. */
	public Oauth2AccessToken weiboToken;
	/** QQ sign-in and sharing. */
	public Tencent tencent;

	private Bitmap loadingImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, whose init hooks may use them.
		app = (MyShowApplication) getApplication();
		appContext = getApplicationContext();
		String weiboKey = getString(R.string.weibo_app_key);
		weiboAuth = new com.sina.weibo.sdk.auth.AuthInfo(this, weiboKey,
				getString(R.string.weibo_redirect_url), getString(R.string.weibo_scope));
		weiboApi = new WeiboShareAPI(this, weiboKey);
		weiboToken = new Oauth2AccessToken();
		tencent = Tencent.createInstance(getString(R.string.qq_app_id), appContext);
		super.onCreate(savedInstanceState);
	}

	public MyShowApplication getApp() {
		return app;
	}

	/** The screen width in pixels. */
	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** Shown in an image view while its image loads: a light grey. */
	public Bitmap getLoadingImage() {
		if (loadingImage == null) {
			loadingImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			loadingImage.eraseColor(Color.rgb(0xee, 0xee, 0xee));
		}
		return loadingImage;
	}

	/**
	 * Signs in again at start with the token and user id kept by the last sign-in: the token goes
	 * on every request, and the user is read from the server, which tells whether the token is
	 * still that user's session. Nothing happens when a user is signed in already or nothing is
	 * kept.
	 */
	public void autoLogin() {
		PreferenceHelper prefs = PreferenceHelper.getInstance();
		String token = prefs.getString(appContext, MyShowApplication.PREF_TOKEN, "");
		String uid = prefs.getString(appContext, MyShowApplication.PREF_UID, "");
		if (app.getUserProfile() != null || TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
			return;
		}
		getHttpClient().addHeader("token", token);
		RequestParams params = new RequestParams();
		params.put("id", uid);
		getHttpClient().get(appContext, ApiEndpoints.getUserInfoUrl(), params,
				new AutoLoginHandler(this, token));
	}

	/**
	 * Signs in with an outside account (type "qq" or "sina", its uid) and the kept token, which
	 * binds that account to the signed-in user; the handler gets the answer.
	 */
	public void login(String uid, String token, String type, AsyncResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("type", type);
		getHttpClient().post(appContext, ApiEndpoints.getBindUrl(), params, handler);
	}

	/**
	 * A user signed in (or registered): its token goes on every later request, the application
	 * keeps it, and the visible pages refresh.
	 */
	public void onLogin(UserProfile profile) {
		if (!TextUtils.isEmpty(profile.token)) {
			getHttpClient().addHeader("token", profile.token);
		}
		app.setUserProfile(profile);
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof BaseFragment && fragment.isVisible()) {
					((BaseFragment) fragment).refresh();
				}
			}
		}
	}

	/**
	 * Shares the article's text and picture to WeChat through its share screens, to a chat
	 * (WEIXIN_CHAT) or the moments (WEIXIN_MOMENTS).
	 */
	public void shareToWeixin(int scene, Article article, Bitmap bitmap) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setComponent(new ComponentName(WEIXIN_PACKAGE,
				scene == WEIXIN_MOMENTS ? WEIXIN_MOMENTS_UI : WEIXIN_CHAT_UI));
		intent.putExtra(Intent.EXTRA_TEXT, shareText(article));
		intent.putExtra("Kdescription", shareText(article));
		File picture = bitmap == null ? null : savePicture(bitmap);
		if (picture != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
		} else {
			intent.setType("text/plain");
		}
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(appContext, R.string.share_no_weixin, Toast.LENGTH_SHORT).show();
		}
	}

	/** Shares the article's text and picture to Weibo; the answer comes to onResponse. */
	public void shareToWeibo(Article article, Bitmap bitmap) {
		if (!weiboApi.sendRequest(this, shareText(article), bitmap)) {
			Toast.makeText(appContext, R.string.share_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/** Shares the article with a link to url to the QQ zone. */
	public void shareToQzone(Article article, String url) {
		tencent.shareToQzone(this, shareParams(article, url), new ShareListener(this));
	}

	/** Shares the article with a link to url to a QQ chat. */
	public void shareToQQ(Article article, String url) {
		tencent.shareToQQ(this, shareParams(article, url), new ShareListener(this));
	}

	/** Weibo's answer to a share. */
	@Override
	public void onResponse(BaseResponse response) {
		showShareResult(response.errCode == 0, response.errCode == 1);
	}

	void showShareResult(boolean done, boolean cancelled) {
		int message = done ? R.string.share_done : cancelled ? R.string.share_cancelled
				: R.string.share_failed;
		Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
	}

	private static String shareText(Article article) {
		if (article == null) {
			return "";
		}
		if (TextUtils.isEmpty(article.description)) {
			return article.title == null ? "" : article.title;
		}
		return TextUtils.isEmpty(article.title) ? article.description : article.title + " "
				+ article.description;
	}

	private static Bundle shareParams(Article article, String url) {
		Bundle params = new Bundle();
		params.putString("title", article == null ? null : article.title);
		params.putString("summary", article == null ? null : article.description);
		params.putString("targetUrl", url);
		if (article != null && article.images != null && !article.images.isEmpty()) {
			params.putString("imageUrl", article.images.get(0).url);
		}
		return params;
	}

	/** Writes the picture where the share target can read it; null when that fails. */
	private File savePicture(Bitmap bitmap) {
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : super.getCacheDir();
		File file = new File(dir, "share.jpg");
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file;
		} catch (IOException e) {
			Log.w(TAG, "share picture not written", e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// already written or failed above
				}
			}
		}
	}

	/** QQ's answer to a share. */
	static class ShareListener implements IUiListener {
		final AbstractActivity activity;

		ShareListener(AbstractActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(Object response) {
			activity.showShareResult(true, false);
		}

		@Override
		public void onError(UiError error) {
			activity.showShareResult(false, false);
		}

		@Override
		public void onCancel() {
			activity.showShareResult(false, true);
		}
	}

	/** Takes the user read back at start; the kept token stays its token. */
	static class AutoLoginHandler extends ParsedResponseHandler<UserProfile> {
		final AbstractActivity activity;
		final String token;

		AutoLoginHandler(AbstractActivity activity, String token) {
			this.activity = activity;
			this.token = token;
		}

		@Override
		protected UserProfile parseResponse(String body) throws Throwable {
			return UserProfile.parse(body);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String body, UserProfile parsed) {
			// The server sends the user code to the user itself only: without it the kept token
			// is no longer that user's session, and the kept sign-in is dropped.
			if (TextUtils.isEmpty(parsed.userCode)) {
				activity.getHttpClient().addHeader("token", null);
				activity.app.setUserProfile(null);
				return;
			}
			if (TextUtils.isEmpty(parsed.token)) {
				parsed.token = token;
			}
			activity.app.setUserProfile(parsed);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable error, String body,
				UserProfile parsed) {
			Log.w(TAG, "auto login failed: " + statusCode, error);
		}
	}
}
