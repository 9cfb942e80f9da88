package com.calvovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calvovio.view.fragment.AlbumFolderFragment;
import com.calvovio.view.fragment.ImagePickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MultipleImgPickerActivityTest {

	@Test
	public void theGridsFirstTileShowsTheFoldersAndAPickGoesBackToTheCaller() {
		MultipleImgPickerActivity picker = Robolectric.buildActivity(MultipleImgPickerActivity.class).setup().get();
		ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
		MultipleImgPickerActivity grid = Robolectric.buildActivity(MultipleImgPickerActivity.class, started.intent)
				.setup().get();
		ImagePickerFragment gridPage = (ImagePickerFragment) grid.getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		gridPage.onItemClick(null, null, 0, 0);
		assertEquals(MultipleImgPickerActivity.RESULT_BACK, shadowOf(grid).getResultCode());
		assertTrue(grid.isFinishing());

		shadowOf(picker).receiveResult(started.intent, MultipleImgPickerActivity.RESULT_BACK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(picker.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AlbumFolderFragment);
		assertFalse(picker.isFinishing());

		Intent picked = new Intent().putStringArrayListExtra("custom_images", new ArrayList<String>(Arrays.asList("/a.jpg")));
		MultipleImgPickerActivity again = Robolectric.buildActivity(MultipleImgPickerActivity.class).setup().get();
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals(Arrays.asList("/a.jpg"), shadowOf(again).getResultIntent().getStringArrayListExtra("custom_images"));
		assertTrue(again.isFinishing());
	}
}
