/*
 * Login dialog offering password login and QQ or Weibo sign-in. The submit and button listeners
 * reach the private steps through the static access methods or the package-level auth starters.
 * Password login posts a hashed password. QQ sign-in reports to qqListener, while parseQqToken and
 * fetchQqUserInfo set the Tencent session and load the QQ profile. Weibo results arrive in
 * SinaAuthListener, whose profile fetch runs on a worker thread and returns through handler.
 * Success ends in onLoginSuccess, which dismisses the dialog and hands the profile to the host;
 * API errors go to handleLoginError.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aoguan.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.activity.SinaTokenKeeper;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.exception.ApiException;
import com.calvovio.task.AddAliasTask;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.ui.LoginEmailAutoCompleteTextView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.prefs.PreferenceHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;

public class LoginFragment extends AnalyticsFragment {
	/**
	 * Account type strings: TYPE_SINA is sent with the Weibo profile, and handleLoginError checks
	 * both to pick which auth flow to restart.
	 */
	private static final String TYPE_QQ = "qq";
	private static final String TYPE_SINA = "sina";
	private static final String TAG = LoginFragment.class.getSimpleName();
	/**
	 * Static, so the SSO handler created by startSinaAuth can be reached outside this instance; it
	 * is replaced on every Weibo login attempt.
	 */
	public static SsoHandler sinaAuth;
	/**
	 * Taken from the host in initData and replaced by the token parsed in SinaAuthListener.
	 */
	public Oauth2AccessToken sinaToken;
	private Tencent tencent;
	private com.sina.weibo.sdk.auth.AuthInfo sinaAuthInfo;
	private TextView titleRightButton, titleText, welcomeText, fastShopView;
	private ImageView qqLayout, weiboLayout,titleLeftButton;
	ProgressBar progressBar;
	LoginEmailAutoCompleteTextView userNameInput;
	EditText passwordInput;
	private Button loginButton, registerButton;
	private UserInfo qqUserInfo;

	// 供同包中的监听器调用私有方法
	static String accessParseQqToken(LoginFragment fragment, JSONObject obj) {
		return fragment.parseQqToken(obj);
	}

	static void accessHandleLoginError(LoginFragment fragment,
			ApiException error, String type) {
		fragment.handleLoginError(error, type);
	}

	static void accessFetchQqUserInfo(LoginFragment fragment, String openId) {
		fragment.fetchQqUserInfo(openId);
	}

	static void accessLoginWithPassword(LoginFragment fragment, String name,
			String pwd) {
		fragment.loginWithPassword(name, pwd);
	}

	static void accessUpdateUserInfo(LoginFragment fragment, String uid,
			String headUrl, String nickname, String gender,
			String type, String bindValue) {
		fragment.updateUserInfo(uid, headUrl, nickname,
				gender, type, bindValue);
	}

	/**
	 * Shows a new instance as a dialog through the activity's support fragment manager, tagged
	 * with the class's simple name.
	 */
	public static void show(FragmentActivity activity) {
		LoginFragment fragment = new LoginFragment();
		fragment
				.show(activity.getSupportFragmentManager(), TAG);

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Normal dialog style drawn with the black no-title-bar theme, so the dialog has no title
		// bar.
		int style = android.app.DialogFragment.STYLE_NORMAL;
		int theme = android.R.style.Theme_Black_NoTitleBar;
		setStyle(style, theme);
	}

	/**
	 * Created together with the fragment; the Weibo worker thread sends its result message and
	 * posts its error toast through it.
	 */
	Handler handler = new LoginMessageHandler(this);

	@Override
	public AsyncHttpClient getHttpClient() {
		return getHostActivity().getHttpClient();
	}

	@Override
	public AbstractActivity getHostActivity() {
		return (AbstractActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.user_login,
				container, false);
	}

	@Override
	public void initData() {
		// startQqAuth and startSinaAuth read these fields, so initData has to run before either
		// auth flow starts.
		tencent = getHostActivity().tencent;
		sinaAuthInfo = getHostActivity().weiboAuth;
		sinaToken = getHostActivity().weiboToken;
	}

	@Override
	protected void bindViews(View view) {
		
	}

	@Override
	public void bindListeners() {
		// The view fields come from findViews, so it must have run first. One shared listener
		// dispatches the other buttons by id, while the login button gets its own submit listener.
		qqLayout.setOnClickListener(this.clickListener);
		weiboLayout.setOnClickListener(this.clickListener);
		titleLeftButton.setOnClickListener(this.clickListener);
		registerButton.setOnClickListener(this.clickListener);
		loginButton.setOnClickListener(new LoginSubmitListener(this));
	}

	private final View.OnClickListener clickListener = new LoginButtonsClickListener(
			this);

	final void startSinaAuth() {
		// A new SsoHandler is built from the auth info copied in initData, and each attempt
		// reports to a new SinaAuthListener.
		sinaAuth = new SsoHandler(getActivity(), sinaAuthInfo);
		sinaAuth.authorize(new SinaAuthListener());
	}

	final void startQqAuth() {
		// Requests the "all" scope; the outcome is delivered to qqListener.
		tencent.login(getActivity(), "all",
				qqListener);
	}

	@Override
	public void findViews(View view) {
		titleRightButton = (TextView) view.findViewById(R.id.title_right);
		// The title bar shows only the back button and the login title; the right button and the
		// fast-shop view are hidden.
		titleRightButton.setVisibility(View.GONE);
		titleLeftButton = (ImageView) view.findViewById(R.id.title_left);
		titleLeftButton.setImageResource(R.drawable.title_back);
		titleText = (TextView) view.findViewById(R.id.title_txt);
		titleText.setText(R.string.login);
		titleText.setTextColor(getResources().getColor(
				R.color.BLACK));
		qqLayout = (ImageView) view.findViewById(R.id.qq_layout);
		weiboLayout = (ImageView) view.findViewById(R.id.weibo_layout);

		progressBar = (ProgressBar) view.findViewById(R.id.person_progressBar);
		userNameInput = (LoginEmailAutoCompleteTextView) view
				.findViewById(R.id.user_name_et);
		passwordInput = (EditText) view.findViewById(R.id.user_pwd_et);
		loginButton = (Button) view.findViewById(R.id.login_btn);
		registerButton = (Button) view.findViewById(R.id.register_btn);
		fastShopView = (TextView) view.findViewById(R.id.fastshop);
		fastShopView.setVisibility(View.GONE);
	}

	/** 更改用户信息（头像、性别、昵称） */
	private void updateUserInfo(String uid, String headUrl,
			String nickname, String gender, String type,
			String bindValue) {
		// The progress bar is shown before the request; UpdateUserInfoHandler receives the
		// response.
		progressBar.setVisibility(View.VISIBLE);
		AsyncHttpClient client = getHttpClient();
		RequestParams params = new RequestParams();
		params.put("headUrl", headUrl);
		params.put("nickname", nickname);
		params.put("uid", uid);
		params.put("type", type);
		// The gender argument is sent under the key "sex".
		params.put("sex", gender);
		// content is sent only for a non-empty bindValue, so null and "" both leave it out.
		if (!TextUtils.isEmpty(bindValue)) {
			params.put("content", bindValue);
		}
		client.post(getHostActivity(),
				ApiEndpoints.getUpdateUrl(), params,
				new UpdateUserInfoHandler(this));
	}

	public void onLoginSuccess(UserProfile profile) {
		// Nothing happens once the fragment has no host activity.
		if (getHostActivity() != null) {
			// Registers the profile id as a push alias on a background task.
			new AddAliasTask(profile.id, getHostActivity()
					.getApp().pushAgent).execute(new Void[0]);
			dismiss();
			// The token becomes a default header of the shared client before onLogin runs, so
			// requests made from then on carry it.
			getHostActivity().getHttpClient().addHeader("token",
					profile.token);
			getHostActivity().onLogin(profile);
		}
	}

	/**
	 * Passes the account type both to the host's login call and to BindAccountHandler, which
	 * handles the reply.
	 */
	public void bindAccount(String uid, String headUrl,
			String nickname, String gender, final String type) {
        // The token is read from PreferenceHelper and defaults to an empty string.
        getHostActivity().login(
                uid,
                PreferenceHelper
                        .getInstance()
                        .getString(
                                getHostActivity(),
                                "token", ""),
                type,
                new BindAccountHandler(this, type));
	}

	/**
	 * Listener that only toasts success, failure or cancel. On completion it casts the result to
	 * JSONObject for onQqLoginResult, which does nothing unless overridden.
	 */
	class QqAuthListener implements IUiListener {

		@Override
		public void onComplete(Object obj) {
			Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
			onQqLoginResult((JSONObject) obj);
		}

		protected void onQqLoginResult(JSONObject obj) {

		}

		@Override
		public void onError(UiError error) {
			Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(context, "登录取消", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Results of startQqAuth arrive here.
	 */
	IUiListener qqListener = new QqLoginListener(this);

	private void loginWithPassword(final String name, final String pwd) {
		AsyncHttpClient client = getHostActivity().getHttpClient();
		RequestParams params = new RequestParams();
		params.put("username", name);
		// The password is posted only as its MD5 hex digest; the plain value is handed to
		// PasswordLoginHandler.
		params.put("password", com.sina.weibo.sdk.utils.MD5.hexdigest(pwd));
		client.post(getHostActivity(), ApiEndpoints.getLoginUrl(),
				params, new PasswordLoginHandler(this, pwd));

	}

	private void handleLoginError(ApiException error, String type) {
		// Skipped when detached. Each listed code picks a prompt, and code 20004 also restarts the
		// auth flow matching type. Only that case reads type, so type must be non-null there.
		if (getHostActivity() != null) {
			String promptStr = null;
			switch (error.code) {
			case 20001:
				promptStr = "权限拒绝";
				break;
			case 20002:
				promptStr = "登陆超时";
				break;
			case 20003:
				promptStr = "用户不存在";
				break;
			case 20004:
				promptStr = "未登录";
				if (type.equals(LoginFragment.TYPE_QQ)) {
					startQqAuth();
				}
				if (type.equals(LoginFragment.TYPE_SINA)) {
					startSinaAuth();
				}
				break;
			case 20005:
				promptStr = "已经被封号,请联系客服";
				break;
			default:
				break;
			}
			Toast.makeText(getHostActivity(),
					promptStr, Toast.LENGTH_SHORT).show();
		}
	}

	class SinaAuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// parseAccessToken reads the token fields from the auth bundle; only a valid session
			// is saved and used to load the Weibo profile.
			sinaToken = Oauth2AccessToken.parseAccessToken(values);
			if (sinaToken.isSessionValid()) {
				SinaTokenKeeper.saveToken(context, sinaToken);
				com.sina.weibo.sdk.openapi.UsersAPI usersApi = new com.sina.weibo.sdk.openapi.UsersAPI(sinaToken);
				// The uid from the auth bundle selects whose profile UsersAPI.show loads.
				long uid = Long.parseLong(values.getString("uid", ""));
				// show returns the profile directly and so blocks, which is why it runs on a new
				// thread; results go back through handler.
				new Thread(new Runnable() {
					public void run() {
						try {
							com.sina.weibo.sdk.openapi.models.User info = usersApi
									.show(uid);
							// 获得性别
							String gender = "male";
							// The first character of getGenderAndScreenName is the gender flag and
							// the rest is the nickname: "fAbc" gives female and "Abc". Any other
							// first character counts as male.
							if (info.getGenderAndScreenName().substring(0, 1).equals("f")) {
								gender = "female";
							}
							// 昵称
							String nickname = info.getGenderAndScreenName().substring(1);
							String headUrl = info.getAvatarUrl();
							String openUid = String
									.valueOf(info.getId());

							// The map carries uid, headUrl, nickName, gender and type to handler
							// as a single UPDATE_USER_INFO message.
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("uid", openUid);
							map.put("headUrl", headUrl);
							map.put("nickName", nickname);
							map.put("gender", gender);
							map.put("type", TYPE_SINA);

							Message msg = new Message();
							msg.obj = map;
							msg.what = LoginMessageHandler.UPDATE_USER_INFO;
							handler.sendMessage(msg);
						} catch (WeiboException e) {
							// The failure toast is posted through handler, because a Toast needs a
							// thread with a Looper and this worker thread has none.
							handler.post(new Runnable() {
								public void run() {
									Toast.makeText(context,
											"Failed to receive access token",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}).start();
			} else {
				// For an invalid session, the bundle's code, if present, is appended to the
				// failure toast.
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(context, "授权取消", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(context,
					"Auth exception : " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		// Becoming hidden refreshes the welcome text before the base class records the new hint.
		if (!visible) {
			showWelcomeText();
		}
		super.setUserVisibleHint(visible);
	}

	/**
	 * 显示登录成功的文字提醒
	 */
	public void showWelcomeText() {
		// Does nothing without a host, a stored profile or a welcomeText view; otherwise it shows
		// the nickname with the success text.
		if (getHostActivity() != null) {
			UserProfile profile = getHostActivity().getApp()
					.getUserProfile();
			if (profile != null && welcomeText != null) {
				String welcome = String.format("%s  登录成功",
						profile.nickname);
				welcomeText.setText(welcome);
			}
		}
	}

	/**
	 * Returns the openid, or null when a key is missing or parsing throws. The session is set on
	 * tencent only when all three values are non-empty, so an object with an empty access_token
	 * still returns its openid without setting a session.
	 */
	private String parseQqToken(JSONObject obj) {
		String openId = null;
		try {
			String accessToken = obj.getString("access_token");
			String expires = obj.getString("expires_in");
			openId = obj.getString("openid");
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(accessToken, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			openId = null;
		}
		return openId;
	}

	private void fetchQqUserInfo(String openId) {
		// Needs a valid Tencent session, normally set by parseQqToken; otherwise it toasts failure
		// and stops.
		if (tencent == null || !tencent.isSessionValid()) {
			Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// QqUserInfoListener receives the openId along with the profile result.
		IUiListener listener = new QqUserInfoListener(this, openId);
		// Built from the token now held by tencent and kept in qqUserInfo while the request runs.
		qqUserInfo = new UserInfo(context,
				this.tencent.getQQToken());
		qqUserInfo.getUserInfo(listener);

	}
}
