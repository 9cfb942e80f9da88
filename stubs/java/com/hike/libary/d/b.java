// Stand-in for com.hike.libary.d.b of the hike base library (obfuscated name kept as the app calls
// it): device and package facts.
package com.hike.libary.d;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class b {

	/** The device id (Settings.Secure.ANDROID_ID), or "" when the device has none. */
	public static String d(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The app's version code, or 0 when the package cannot be read. */
	public static int b(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
