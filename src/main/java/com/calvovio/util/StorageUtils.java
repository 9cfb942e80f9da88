package com.calvovio.util;

import android.content.Context;

import com.calvovio.activity.MyShowApplication;

import java.io.File;

/**
 * The app's storage dirs: image, cache, temp and contact photo dirs under the app's external files
 * dir, or under its internal files dir when no external storage is mounted (of the application
 * instance, set when the app starts). Each dir is created when it is first asked for.
 */
public class StorageUtils {

	public static File getImageDir() {
		return getDir("image");
	}

	public static File getCacheDir() {
		return getDir("cache");
	}

	public static File getTempDir() {
		return getDir("temp");
	}

	public static File getContactPhotoDir() {
		return getDir("contact_photo");
	}

	/**
	 * The file the cropped contact photo is read from.
	 */
	public static File getCameraFile() {
		return new File(getContactPhotoDir(), "camera.jpg");
	}

	private static File getDir(String name) {
		Context appContext = MyShowApplication.getInstance();
		File root = appContext.getExternalFilesDir(null);
		if (root == null) {
			root = appContext.getFilesDir();
		}
		File dir = new File(root, name);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir;
	}
}
