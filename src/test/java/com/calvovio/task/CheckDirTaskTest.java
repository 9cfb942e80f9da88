/*
 * Runs the directory check task once, in the calling thread. It expects four named folders under
 * the app's external files dir, or under the internal files dir when the platform gives no
 * external one.
 */
package com.calvovio.task;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckDirTaskTest {

	@Test
	public void createsTheStorageDirsUnderTheAppsFilesDir() {
		new CheckDirTask().run();
		Application app = RuntimeEnvironment.getApplication();
		File root = app.getExternalFilesDir(null) != null ? app.getExternalFilesDir(null) : app.getFilesDir();
		for (String name : new String[] { "image", "cache", "temp", "contact_photo" }) {
			assertTrue(name, new File(root, name).isDirectory());
		}
	}
}
