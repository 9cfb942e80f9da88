package com.calvovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MultipleImgPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The image pick, edit and upload jobs, each run from MainActivity against the stand-in server,
 * with pictures the test puts into the device's MediaStore.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {
	private final AppDriver app;
	private final List<String> pictures = new ArrayList<String>();

	public UploadJobsTest() throws Exception {
		app = new AppDriver();
	}

	@Before
	public void setUp() throws Exception {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
		dir.mkdirs();
		for (int i = 0; i < 10; i++) {
			File file = new File(dir, "p" + i + ".jpg");
			Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.rgb(20 * i, 100, 200));
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getPath());
			values.put(MediaStore.Images.Media.DATE_MODIFIED, 1000 + i);
			RuntimeEnvironment.getApplication().getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			pictures.add(0, file.getPath());
		}
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void pickUpToNineImages() throws Exception {
		app.launch();
		app.activity.findViewById(R.id.custom_btn).performClick();
		ShadowActivity.IntentForResult toPicker = started(app.activity);
		MultipleImgPickerActivity picker = Robolectric.buildActivity(MultipleImgPickerActivity.class, toPicker.intent)
				.setup().get();
		ShadowActivity.IntentForResult toGrid = started(picker);
		final MultipleImgPickerActivity grid = Robolectric
				.buildActivity(MultipleImgPickerActivity.class, toGrid.intent).setup().get();
		final GridView cells = (GridView) grid.findViewById(R.id.grid_view);
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cells.getAdapter().getCount() == 11;
			}
		});
		for (int i = 1; i <= 10; i++) {
			tap(cells, i);
		}
		TextView count = (TextView) grid.findViewById(R.id.selected_num);
		assertTrue(count.getText().toString(), count.getText().toString().matches("\\D*9\\D*/9"));
		grid.findViewById(R.id.selected_cancel).performClick();
		assertEquals(View.GONE, grid.findViewById(R.id.selected_layout).getVisibility());
		tap(cells, 2);
		tap(cells, 1);
		grid.findViewById(R.id.selected_ok).performClick();
		assertTrue(grid.isFinishing());
		answer(picker, toGrid, grid);
		answer(app.activity, toPicker, picker);
		Intent editor = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Arrays.asList(pictures.get(1), pictures.get(0)), editor.getStringArrayListExtra("custom_images"));

		// Back in the grid returns nothing, and the main screen opens nothing.
		app.activity.findViewById(R.id.custom_btn).performClick();
		toPicker = started(app.activity);
		picker = Robolectric.buildActivity(MultipleImgPickerActivity.class, toPicker.intent).setup().get();
		toGrid = started(picker);
		MultipleImgPickerActivity grid2 = Robolectric.buildActivity(MultipleImgPickerActivity.class, toGrid.intent)
				.setup().get();
		grid2.findViewById(R.id.title_left).performClick();
		assertTrue(grid2.isFinishing());
		answer(picker, toGrid, grid2);
		answer(app.activity, toPicker, picker);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertNull(shadowOf(app.activity).getNextStartedActivity());
	}

	/** The activity that a screen started last for a result. */
	static ShadowActivity.IntentForResult started(Activity activity) {
		shadowOf(activity).getNextStartedActivity();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** Hands the result the finished activity set to the one that started it for it. */
	void answer(Activity caller, ShadowActivity.IntentForResult request, Activity finished) {
		ReflectionHelpers.callInstanceMethod(caller, "onActivityResult", ClassParameter.from(int.class, request.requestCode),
				ClassParameter.from(int.class, shadowOf(finished).getResultCode()),
				ClassParameter.from(Intent.class, shadowOf(finished).getResultIntent()));
		app.pass(10);
	}

	/** Taps the grid's cell at position, scrolling it into view first. */
	private void tap(GridView grid, int position) throws Exception {
		grid.setSelection(position);
		app.pass(10);
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
	}

	/** The device's MediaStore images table: what a test inserts, newest first. */
	public static class MediaProvider extends ContentProvider {
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			List<ContentValues> sorted = new ArrayList<ContentValues>(rows);
			Collections.reverse(sorted);
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : sorted) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			return Uri.withAppendedPath(uri, "" + rows.size());
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
