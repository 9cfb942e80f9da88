// Stand-in for a helper class of the hike base library: device and package facts.
package com.hike.libary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class DeviceInfo {

	/** The device id (Settings.Secure.ANDROID_ID), or "" when the device has none. */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The app's version code, or 0 when the package cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
