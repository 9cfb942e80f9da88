// Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update.UmengUpdateAgent): the
// update check. It asks the update server (GET ApiEndpoints.checkUpdateUrl(), "update" on the
// app's base URL setting) for the newest version and compares it with the app's version code.
// Status to the listener: 0 a newer version, 1 none, 2 not on Wi-Fi (checks run on Wi-Fi only),
// 3 time-out (no answer, or no readable answer).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.calvovio.util.api.ApiEndpoints;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UmengUpdateAgent {

	private static final int STATUS_YES = 0;
	private static final int STATUS_NO = 1;
	private static final int STATUS_NO_WIFI = 2;
	private static final int STATUS_TIMEOUT = 3;

	private static final int TIMEOUT_MS = 5000;

	private static volatile UmengUpdateListener listener;
	private static volatile boolean autoPopup = true;

	/** Sets the listener told the result of each check (null for none). */
	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Whether a found update shows its dialog by itself (default true). */
	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	/** Starts a check; the result reaches the listener on the main thread. */
	public static void update(Context context) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		final Context ui = context;
		final Handler main = new Handler(Looper.getMainLooper());
		if (!onWifi(app)) {
			main.post(new Runnable() {
				public void run() {
					deliver(ui, STATUS_NO_WIFI, null);
				}
			});
			return;
		}
		final int current = versionCode(app);
		new Thread(new Runnable() {
			public void run() {
				UpdateResponse answer = fetch();
				final int status = answer == null ? STATUS_TIMEOUT : answer.versionCode > current ? STATUS_YES : STATUS_NO;
				final UpdateResponse info = answer;
				main.post(new Runnable() {
					public void run() {
						deliver(ui, status, info);
					}
				});
			}
		}, "UmengUpdateAgent").start();
	}

	/** Shows the update dialog: the new version and its log; "update" opens its download URL. */
	public static void showUpdateDialog(final Context context, final UpdateResponse info) {
		if (info == null) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle(info.versionName)
				.setMessage(info.updateLog)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// nothing can open the download
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private static void deliver(Context context, int status, UpdateResponse info) {
		UmengUpdateListener l = listener;
		if (l != null) {
			l.onUpdateReturned(status, info);
		}
		if (status == STATUS_YES && autoPopup) {
			showUpdateDialog(context, info);
		}
	}

	private static boolean onWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// with no connection at all the check runs and ends in a time-out
		return info == null || !info.isConnected() || info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static int versionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private static UpdateResponse fetch() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ApiEndpoints.checkUpdateUrl()).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			return new UpdateResponse(new JSONObject(out.toString("UTF-8")));
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
