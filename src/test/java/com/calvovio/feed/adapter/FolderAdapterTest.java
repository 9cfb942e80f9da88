package com.calvovio.feed.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.activity.MultipleImgPickerActivity;
import com.hike.libary.model.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FolderAdapterTest {

	private static List<ImageRequest> images(String dir, int count) {
		List<ImageRequest> list = new ArrayList<ImageRequest>();
		for (int i = 0; i < count; i++) {
			list.add(new ImageRequest(new File(dir, i + ".jpg")));
		}
		return list;
	}

	@Test
	public void eachFolderIsAHeaderAndRowsOfThreeAndATapPicksTheImage() {
		MultipleImgPickerActivity activity = Robolectric.buildActivity(MultipleImgPickerActivity.class,
				new Intent().putExtra("grid", true)).setup().get();
		Map<String, List<ImageRequest>> folders = new LinkedHashMap<String, List<ImageRequest>>();
		folders.put("camera", images("/camera", 4));
		folders.put("shots", images("/shots", 1));
		FolderAdapter adapter = new FolderAdapter(activity, folders);

		assertEquals(5, adapter.getCount());
		assertTrue(adapter.isSectionHeader(0));
		assertFalse(adapter.isSectionHeader(2));
		assertTrue(adapter.isSectionHeader(3));
		assertEquals(0, adapter.getSectionForPosition(2));
		assertEquals(1, adapter.getSectionForPosition(4));

		LinearLayout secondRow = (LinearLayout) adapter.getView(2, null, new LinearLayout(activity));
		assertEquals(View.INVISIBLE, secondRow.getChildAt(1).getVisibility());
		secondRow.getChildAt(0).performClick();
		assertEquals(Arrays.asList(new File("/camera", "3.jpg").getAbsolutePath()), adapter.selectedPaths);
	}
}
