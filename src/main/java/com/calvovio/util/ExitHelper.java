package com.calvovio.util;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Back pressed twice within two seconds closes the activity; the first press only shows a hint.
 */
public class ExitHelper {
	private static final long EXIT_INTERVAL = 2000L;

	private static long lastPressTime;

	public static void exitApp(Activity activity) {
		long now = SystemClock.elapsedRealtime();
		if (lastPressTime != 0 && now - lastPressTime < EXIT_INTERVAL) {
			lastPressTime = 0;
			activity.finish();
		} else {
			lastPressTime = now;
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		}
	}
}
