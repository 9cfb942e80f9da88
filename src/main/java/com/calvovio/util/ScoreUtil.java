package com.calvovio.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class ScoreUtil {

	/**
	 * Opens this app's page in the installed app store, or says that there is none.
	 */
	public static void giveScore(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName()));
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "没有找到应用市场", Toast.LENGTH_SHORT).show();
		}
	}
}
