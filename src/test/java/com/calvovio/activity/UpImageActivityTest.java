package com.calvovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.aoguan.R;
import com.calvovio.view.fragment.UploadLabelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpImageActivityTest {

	private static String picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	@Test
	public void theGalleryKeepsTheListThatTheTagScreenUploads() throws Exception {
		// The tag screen loads the tags from the server.
		System.setProperty("aoguan.baseUrl", "http://127.0.0.1:" + StandInServer.start(0) + "/");
		try {
			run();
		} finally {
			StandInServer.stop();
			System.clearProperty("aoguan.baseUrl");
		}
	}

	private void run() throws Exception {
		String a = picture("a.png"), b = picture("b.png"), c = picture("c.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpImageActivity.class)
				.putStringArrayListExtra("custom_images", new ArrayList<String>(Arrays.asList(a, b)));
		UpImageActivity activity = Robolectric.buildActivity(UpImageActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.up_imgopt_lay);
		assertEquals(2, pager.getAdapter().getCount());

		activity.replaceImage(1, c);
		activity.removeImage(0);
		assertEquals(Arrays.asList(c), activity.getImages());
		assertEquals(1, pager.getAdapter().getCount());

		((EditText) activity.findViewById(R.id.up_image_text)).setText(" red coat ");
		activity.findViewById(R.id.up_image_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		UploadLabelFragment labels = (UploadLabelFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.up_image_root);
		assertEquals(Arrays.asList(c), labels.getArguments().getStringArrayList(UploadLabelFragment.EXTRA_KEY));
		assertEquals("red coat", labels.getArguments().getString("txt"));

		activity.goBack();
		shadowOf(Looper.getMainLooper()).idle();
		activity.removeImage(0);
		assertTrue(activity.isFinishing());
		assertFalse(activity.getImages().size() > 0);
	}
}
