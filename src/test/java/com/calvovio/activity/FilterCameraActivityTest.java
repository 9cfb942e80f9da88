package com.calvovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FilterCameraActivityTest {

	private static FilterCameraActivity start(File output) {
		Intent intent = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output.getPath());
		return Robolectric.buildActivity(FilterCameraActivity.class, intent).setup().get();
	}

	@Test
	public void aShotIsReturnedWithItsPathAndACancelWithNoIntent() throws Exception {
		File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shots/temp.jpg");
		FilterCameraActivity cancelled = start(output);
		ShadowActivity.IntentForResult camera = shadowOf(cancelled).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(Uri.fromFile(output), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(cancelled).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertNull(shadowOf(cancelled).getResultIntent());
		assertTrue(cancelled.isFinishing());

		FilterCameraActivity taken = start(output);
		FileOutputStream out = new FileOutputStream(output);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		shadowOf(taken).receiveResult(shadowOf(taken).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(taken).getResultCode());
		assertEquals(output.getPath(), shadowOf(taken).getResultIntent().getStringExtra(MediaStore.EXTRA_OUTPUT));
	}
}
