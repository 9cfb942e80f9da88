package com.calvovio.activity;

import android.app.Application;
import android.text.TextUtils;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.prefs.PreferenceHelper;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The application: the signed-in user, the push agent, the last location fix and the emoticons.
 * The user's token, id and user code are kept in the "token", "uid" and "ucode" preferences, so
 * the next start signs in again with them (AbstractActivity.autoLogin).
 */
public class MyShowApplication extends Application {

	public static final String PREF_TOKEN = "token";
	public static final String PREF_UID = "uid";
	public static final String PREF_UCODE = "ucode";

	private static final String EMOTICON_DIR = "emotion";

	private static MyShowApplication instance;

	public PushAgent pushAgent;

	private UserProfile userProfile;

	private double latitude;
	private double longitude;
	private String address;

	private LinkedHashMap<String, String> emoticons;

	public static MyShowApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void setPushAgent(PushAgent pushAgent) {
		this.pushAgent = pushAgent;
	}

	/** The signed-in user, or null. */
	public UserProfile getUserProfile() {
		return userProfile;
	}

	/**
	 * Keeps the signed-in user; null signs out. A user's token (when it carries one), id and user
	 * code are saved, and signing out clears them.
	 */
	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
		PreferenceHelper prefs = PreferenceHelper.getInstance();
		if (userProfile == null) {
			prefs.putString(this, PREF_TOKEN, null);
			prefs.putString(this, PREF_UID, null);
			prefs.putString(this, PREF_UCODE, null);
			return;
		}
		if (!TextUtils.isEmpty(userProfile.token)) {
			prefs.putString(this, PREF_TOKEN, userProfile.token);
		}
		prefs.putString(this, PREF_UID, userProfile.id);
		prefs.putString(this, PREF_UCODE, userProfile.userCode);
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The city of the last address: the part ending in "市" (after the country and the province,
	 * if they are named), else the whole address; "" before any address is known.
	 */
	public String getCity() {
		if (TextUtils.isEmpty(address)) {
			return "";
		}
		int end = address.indexOf('市');
		if (end < 0) {
			return address;
		}
		int start = Math.max(address.lastIndexOf('省', end) + 1, address.startsWith("中国") ? 2 : 0);
		return address.substring(start, end + 1);
	}

	/** "latitude,longitude" of the last fix. */
	public String getLatLng() {
		return String.format(Locale.US, "%f,%f", latitude, longitude);
	}

	/**
	 * The emoticons, in the order of the files in assets/emotion: the file name without its
	 * extension, to the asset path. Read once; empty when there are none.
	 */
	public synchronized LinkedHashMap<String, String> getEmoticons() {
		if (emoticons == null) {
			emoticons = new LinkedHashMap<String, String>();
			try {
				String[] files = getAssets().list(EMOTICON_DIR);
				if (files != null) {
					for (String file : files) {
						int dot = file.lastIndexOf('.');
						emoticons.put(dot > 0 ? file.substring(0, dot) : file, EMOTICON_DIR + "/" + file);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return emoticons;
	}
}
