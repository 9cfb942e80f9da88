package com.calvovio.task;

import com.calvovio.util.StorageUtils;

/**
 * Creates the app's storage dirs off the main thread at start.
 */
public class CheckDirTask extends Thread {

	@Override
	public void run() {
		StorageUtils.getImageDir();
		StorageUtils.getCacheDir();
		StorageUtils.getTempDir();
		StorageUtils.getContactPhotoDir();
	}
}
