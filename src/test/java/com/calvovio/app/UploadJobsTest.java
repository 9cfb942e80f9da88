/*
 * Drives the picker, camera, crop, filter editor, label and upload screens by building each
 * started activity by hand and handing its result back to its caller through onActivityResult.
 * setUp writes ten small JPEGs and registers them with an in-memory MediaStore provider, which
 * answers newest first, the same order the pictures list keeps. The helpers share state through
 * fields: openGrid records the main screen's request to the picker and the picker's request to a
 * second picker instance, and closeGrid must then relay results in that order. Server checks read
 * JSON from the URL in the aoguan.baseUrl system property.
 */
package com.calvovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.FilterCameraActivity;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MultipleImgPickerActivity;
import com.calvovio.activity.UpImageActivity;
import com.calvovio.util.StorageUtils;
import com.calvovio.view.fragment.BrandDetailFragment;
import com.calvovio.view.fragment.ImageGalleryFragment;
import com.calvovio.view.fragment.LoginFragment;
import com.calvovio.view.fragment.SearchFragment;
import com.calvovio.view.fragment.UploadLabelFragment;
import com.calvovio.view.ui.ContactsCompletionView;
import com.soundcloud.android.crop.CropImageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * The image pick, edit and upload jobs, each run from MainActivity against the stand-in server,
 * with pictures the test puts into the device's MediaStore.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {
	private final AppDriver app;
	/**
	 * Paths of the pictures setUp writes, newest first: index 0 is p9.jpg and index 9 is p0.jpg.
	 */
	private final List<String> pictures = new ArrayList<String>();

	public UploadJobsTest() throws Exception {
		app = new AppDriver();
	}

	@Before
	public void setUp() throws Exception {
		// Robolectric makes a new provider instance here for each test, so its row list starts
		// empty and row ids begin at 1.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
		dir.mkdirs();
		// Each picture is 40 x 30 with red 20 * i, so p9 is rgb(180, 100, 200); its DATE_MODIFIED
		// of 1009 is the largest.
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
			// Adding at the front matches the provider's newest-first order, so pictures.get(k) is
			// the picture in grid cell k + 1.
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
		GridView cells = openGrid();
		// Ten taps on the ten image cells; the count then reads 9 of 9, so the tenth pick is not
		// taken.
		for (int i = 1; i <= 10; i++) {
			tap(cells, i);
		}
		TextView count = (TextView) grid.findViewById(R.id.selected_num);
		assertTrue(count.getText().toString(), count.getText().toString().matches("\\D*9\\D*/9"));
		// Cancel drops the selection and hides the selection bar.
		grid.findViewById(R.id.selected_cancel).performClick();
		assertEquals(View.GONE, grid.findViewById(R.id.selected_layout).getVisibility());
		// Tapping cell 2 before cell 1 shows that the result keeps tap order: pictures.get(1),
		// then pictures.get(0).
		tap(cells, 2);
		tap(cells, 1);
		grid.findViewById(R.id.selected_ok).performClick();
		closeGrid();
		Intent editor = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Arrays.asList(pictures.get(1), pictures.get(0)), editor.getStringArrayListExtra("custom_images"));

		// Back in the grid returns nothing, and the main screen opens nothing.
		openGrid();
		// title_left finishes the grid without a selection; closeGrid relays that, and the picker
		// then ends cancelled.
		grid.findViewById(R.id.title_left).performClick();
		closeGrid();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertNull(shadowOf(app.activity).getNextStartedActivity());
	}

	@Test
	public void pickFromTheFolderList() throws Exception {
		app.launch();
		// Cell 0 is the one cell beyond the ten pictures; tapping it finishes the grid, and once
		// that result reaches the picker, its grid_view is a list of image rows.
		tap(openGrid(), 0);
		answer(picker, toGrid, grid);
		final ListView folders = (ListView) picker.findViewById(R.id.grid_view);
		// Waits until the list has laid out more than one row.
		app.await(() -> folders.getChildCount() > 1);
		ViewGroup row = null;
		// Skips any child that is not a three-cell LinearLayout and takes the first one that is.
		for (int i = 0; row == null; i++) {
			View child = folders.getChildAt(i);
			row = child instanceof LinearLayout && ((ViewGroup) child).getChildCount() == 3 ? (ViewGroup) child : null;
		}
		// Cell 1 before cell 0 picks pictures.get(1) and then pictures.get(0), the order the last
		// assertion checks.
		row.getChildAt(1).performClick();
		row.getChildAt(0).performClick();
		// The folder's tenth image is alone in its last row; the row's other cells are hidden.
		folders.setSelection(4);
		app.pass(10);
		ViewGroup last = (ViewGroup) folders.getChildAt(folders.getChildCount() - 1);
		// Index 1 is the cell after the lone tenth image; INVISIBLE rather than GONE keeps the
		// row's spacing.
		assertEquals(View.INVISIBLE, last.getChildAt(1).getVisibility());
		TextView count = (TextView) picker.findViewById(R.id.selected_num);
		assertTrue(count.getText().toString(), count.getText().toString().matches("\\D*2\\D*/9"));
		picker.findViewById(R.id.selected_ok).performClick();
		// Here the picker itself finishes, so its result goes straight to the main screen with no
		// grid to relay.
		assertTrue(picker.isFinishing());
		answer(app.activity, toPicker, picker);
		assertEquals(Arrays.asList(pictures.get(1), pictures.get(0)),
				shadowOf(app.activity).getNextStartedActivity().getStringArrayListExtra("custom_images"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void takeAPictureCropItAndEditIt() throws Exception {
		app.launch();
		// Cancel on the crop screen returns to the main screen, which opens nothing.
		CropImageActivity crop = takeAPicture(Activity.RESULT_OK);
		crop.findViewById(com.soundcloud.android.crop.R.id.btn_cancel).performClick();
		answer(app.activity, toCrop, crop);
		assertNull(shadowOf(app.activity).getNextStartedActivity());
		// A cancelled camera, with a file left at its path, crops nothing.
		assertNull(takeAPicture(Activity.RESULT_CANCELED));

		crop = takeAPicture(Activity.RESULT_OK);
		crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
		// Done does not finish the crop screen at once, so the test waits before passing its
		// result back.
		app.await(crop::isFinishing);
		answer(app.activity, toCrop, crop);
		UpImageActivity editor = editor();
		final List<String> images = gallery(editor).getArguments().getStringArrayList(ImageGalleryFragment.EXTRA_KEY);
		final String cropped = images.get(0);
		Bitmap bitmap = BitmapFactory.decodeFile(cropped);
		// The 1000 x 1000 camera picture comes out of the crop at 720 x 720.
		assertEquals(Arrays.asList(720, 720), Arrays.asList(bitmap.getWidth(), bitmap.getHeight()));
		page(editor, 0).findViewById(R.id.button_capture).performClick();
		// The wait reads the list taken from the gallery's arguments, so it ends once the editor
		// puts a new path at index 0.
		app.await(() -> !images.get(0).equals(cropped));
		assertTrue(new File(images.get(0)).isFile());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editImagesWithFilters() throws Exception {
		app.launch();
		// Picks cells 1 and 2, so the editor starts with pictures.get(0), then pictures.get(1).
		UpImageActivity editor = edit(1, 2);
		final List<String> images = gallery(editor).getArguments().getStringArrayList(ImageGalleryFragment.EXTRA_KEY);
		editorController.pause().stop().start().resume(); // the user leaves the app and comes back
		View page = page(editor, 0);
		// filter_list holds one container whose children are the filter buttons; index 5 is the
		// sixth.
		ViewGroup filters = (ViewGroup) ((ViewGroup) page.findViewById(R.id.filter_list)).getChildAt(0);
		filters.getChildAt(5).performClick();
		page.findViewById(R.id.button_capture).performClick();
		app.await(() -> !images.get(0).equals(pictures.get(0)));
		// The edited copy is written into the StorageUtils image directory, not beside the
		// original.
		assertEquals(StorageUtils.getImageDir(), new File(images.get(0)).getParentFile());
		int pixel = BitmapFactory.decodeFile(images.get(0)).getPixel(5, 5);
		// p9 starts at red 180 and green 100; after the filter the two channels at pixel (5, 5)
		// are within 4 of each other.
		assertEquals(Color.red(pixel), Color.green(pixel), 4);
		// The tag screen takes the list with the edited copy; its back button returns.
		editor.findViewById(R.id.up_image_next).performClick();
		app.pass(10);
		// The tag screen replaces the content of up_image_root and is given the same paths, edited
		// copy first.
		Fragment labels = editor.getSupportFragmentManager().findFragmentById(R.id.up_image_root);
		assertEquals(images, labels.getArguments().getStringArrayList(UploadLabelFragment.EXTRA_KEY));
		labels.getView().findViewById(R.id.title_left).performClick();
		app.pass(10);

		// title_right asks to delete the current image and the positive button confirms; the
		// edited first image goes, leaving pictures.get(1).
		gallery(editor).getView().findViewById(R.id.title_right).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.pass(10);
		assertEquals(Arrays.asList(pictures.get(1)), images);
		// Deleting the last image ends the editor.
		gallery(editor).getView().findViewById(R.id.title_right).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.pass(10);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void chooseLabelsAndUpload() throws Exception {
		app.launch();
		app.pass(4000);
		UpImageActivity editor = edit(1, 2);
		((EditText) editor.findViewById(R.id.up_image_text)).setText(" Two winter pictures ");
		editor.findViewById(R.id.up_image_next).performClick();
		app.pass(10);
		View labels = editor.getSupportFragmentManager().findFragmentById(R.id.up_image_root).getView();
		final ViewGroup offered = (ViewGroup) labels.findViewById(R.id.up_label);
		final ContactsCompletionView input = (ContactsCompletionView) labels.findViewById(R.id.editText);
		// Waits until both the offered labels and the input's suggestion adapter have loaded.
		app.await(() -> offered.getChildCount() > 0 && input.getAdapter() != null);
		assertEquals("推荐", input.getAdapter().getItem(0));
		// With no one signed in, commit opens the LoginFragment dialog, which the test then
		// closes.
		labels.findViewById(R.id.upload_commit_btn).performClick();
		app.pass(10);
		LoginFragment login = (LoginFragment) editor.getSupportFragmentManager().findFragmentByTag("LoginFragment");
		login.dismiss();

		app.signIn("ann@example.com", "ann123");
		// Signed in but with no label chosen, commit gives the toast checked next.
		labels.findViewById(R.id.upload_commit_btn).performClick();
		assertEquals("选择一个标签", ShadowToast.getTextOfLatestToast());
		// Chooses the first offered label, then types and adds five tags; adding past the limit
		// raises the limit toast, and the input keeps 5.
		offered.getChildAt(0).performClick();
		for (String tag : new String[] { "推荐", "街头", "boots", "winter", "scarf" }) {
			input.append(tag);
			labels.findViewById(R.id.tagadd).performClick();
		}
		assertEquals("最多添加5个标签", ShadowToast.getTextOfLatestToast());
		assertEquals(5, input.getObjects().size());
		// The upload waits until the progress notice is seen, then runs on its own thread.
		final List<Runnable> upload = new ArrayList<Runnable>();
		// From here any AsyncTask started is kept in the list instead of run, which holds the
		// upload until the test starts it.
		ShadowPausedAsyncTask.overrideExecutor(upload::add);
		labels.findViewById(R.id.upload_commit_btn).performClick();
		final ShadowNotificationManager notices = shadowOf(
				(NotificationManager) editor.getSystemService(Context.NOTIFICATION_SERVICE));
		// Commit has already posted notice 0 and finished the editor before any upload work runs.
		assertTrue(notices.getNotification(0) != null);
		assertTrue(editor.isFinishing());
		new Thread(upload.get(0)).start();
		// The test then waits for a second notice, id 1, before asking the server.
		app.await(() -> notices.getNotification(1) != null);

		// The newest post, first on page 1, must be the one just sent: trimmed text, two images,
		// five tags, by ann.
		JSONObject post = new JSONObject(get("posts?page=1")).getJSONArray("data").getJSONObject(0);
		assertEquals("Two winter pictures", post.getString("description"));
		assertEquals(2, post.getJSONArray("images").length());
		assertEquals(5, post.getJSONArray("tags").length());
		assertEquals("ann", post.getJSONObject("author").getString("nickname").toLowerCase());
		// The explore tab shows the new post once it has loaded.
		app.activity.findViewById(R.id.left_item_expore).performClick();
		app.await(() -> !AppDriver.texts(app.activity, "Two winter pictures").isEmpty());
		// The style label puts the post on that style's page, under 发现 → 风格.
		app.activity.findViewById(R.id.left_item_text).performClick();
		View search = SearchJobsTest.awaitFragment(app, SearchFragment.class).getView();
		((ViewPager) search.findViewById(R.id.search_pager)).setCurrentItem(1);
		// Opens the 街头 label's page on the style tab, where the new post must appear.
		SearchJobsTest.tap(SearchJobsTest.awaitIn(app, search, "街头"));
		SearchJobsTest.awaitIn(app, SearchJobsTest.awaitFragment(app, BrandDetailFragment.class).getView(), "Two winter pictures");
	}

	@Test
	public void anImageSharedIntoTheAppOpensTheEditor() throws Exception {
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/3"));
		// Another app's share goes to the activity the package manager finds for it.
		ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0).activityInfo;
		assertEquals(MainActivity.class.getName(), target.name);
		// The share activity replaces the driver's activity, so editor() reads the starts it
		// makes.
		app.activity = Robolectric.buildActivity(MainActivity.class, share).setup().get();
		UpImageActivity editor = editor();
		// Row id 3 is the third insert, p2.jpg, which sits at index 7 in the newest-first list.
		assertEquals(Arrays.asList(pictures.get(7)),
				gallery(editor).getArguments().getStringArrayList(ImageGalleryFragment.EXTRA_KEY));
	}

	@Test
	public void aSharedStreamThatNamesNoFileIsCopiedForTheEditor() throws Exception {
		shareACopy(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	@Test
	public void aSharedStreamWhoseProviderHasNoFileColumnIsCopiedForTheEditor() throws Exception {
		// A second authority whose query answers only a display name column.
		Robolectric.setupContentProvider(SharingProvider.class, "com.example.files");
		shareACopy(Uri.parse("content://com.example.files/shared"));
	}

	@Test
	public void backWhileASharedStreamIsCopiedClosesTheSpinner() throws Exception {
		// Back is pressed while the copy runs, and handled before the copy's end.
		ShadowPausedAsyncTask.overrideExecutor(copy -> {
			copy.run();
			ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		});
		shareACopy(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The back press must have closed the copy's spinner.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Shares the first picture from the provider's table, as a stream that names no file; the editor gets a copy. */
	private void shareACopy(Uri table) throws Exception {
		ContentValues values = new ContentValues();
		// Only DISPLAY_NAME is set, holding the path of p9; openFile reads the bytes from it, and
		// the row has no DATA value for the app to use.
		values.put(MediaStore.Images.Media.DISPLAY_NAME, pictures.get(0));
		// On the MediaStore table this is row 11, after setUp's ten; on a fresh SharingProvider it
		// is row 1.
		Uri stream = RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, stream);
		app.activity = Robolectric.buildActivity(MainActivity.class, share).setup().get();
		String copy = gallery(editor()).getArguments().getStringArrayList(ImageGalleryFragment.EXTRA_KEY).get(0);
		// The editor gets a copy named temp.jpg in the temp directory, byte for byte equal to p9.
		assertEquals(new File(StorageUtils.getTempDir(), "temp.jpg").getPath(), copy);
		assertTrue(Arrays.equals(Files.readAllBytes(new File(pictures.get(0)).toPath()),
				Files.readAllBytes(new File(copy).toPath())));
	}

	@Test
	public void theStartKeepsTheTagListOnTheDevice() throws Exception {
		app.launch();
		// The number of tags the server lists is the row count the device table must reach.
		final int tags = new JSONObject(get("tags/all")).getJSONArray("data").length();
		final File file = app.activity.getDatabasePath("notice.db");
		app.await(() -> {
			if (!file.isFile()) {
				return false;
			}
			// Opened read-only; try-with-resources closes it on every pass of the wait.
			try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
				return DatabaseUtils.queryNumEntries(db, "notice") == tags;
			} catch (SQLiteException e) {
				return false; // still being written
			}
		});
	}

	/**
	 * Kept by editor() so a test can drive the editor's lifecycle.
	 */
	private ActivityController<UpImageActivity> editorController;
	/**
	 * Two instances of the picker: picker is the one the main screen starts, grid the one picker
	 * starts for the image cells.
	 */
	private MultipleImgPickerActivity picker;
	private MultipleImgPickerActivity grid;
	/**
	 * openGrid sets toPicker and toGrid, takeAPicture sets toCrop; answer needs each one's request
	 * code to send a result back.
	 */
	private ShadowActivity.IntentForResult toPicker;
	private ShadowActivity.IntentForResult toGrid;
	private ShadowActivity.IntentForResult toCrop;

	/** Taps the album button and waits for the grid of the device's images. */
	private GridView openGrid() throws Exception {
		app.activity.findViewById(R.id.custom_btn).performClick();
		toPicker = started(app.activity);
		picker = Robolectric.buildActivity(MultipleImgPickerActivity.class, toPicker.intent).setup().get();
		toGrid = started(picker);
		grid = Robolectric.buildActivity(MultipleImgPickerActivity.class, toGrid.intent).setup().get();
		final GridView cells = (GridView) grid.findViewById(R.id.grid_view);
		// The grid has one cell more than the pictures, the extra one at position 0.
		app.await(() -> cells.getAdapter().getCount() == pictures.size() + 1);
		return cells;
	}

	/**
	 * Takes a picture from the picker's menu (the camera writes a 1000 x 1000 one and answers with
	 * the result) and opens the crop screen the main screen starts, once it has loaded the picture;
	 * null if it starts none.
	 */
	private CropImageActivity takeAPicture(int result) throws Exception {
		openGrid();
		// The camera menu item finishes the grid; relaying that result back through the picker
		// makes the main screen start the camera screen.
		shadowOf(grid).clickMenuItem(MultipleImgPickerActivity.MENU_CAMERA);
		closeGrid();
		ShadowActivity.IntentForResult toCamera = started(app.activity);
		Activity camera = Robolectric.buildActivity(FilterCameraActivity.class, toCamera.intent).setup().get();
		ShadowActivity.IntentForResult shot = started(camera);
		// The camera screen asks for a capture into an output Uri; the test writes a 1000 x 1000
		// JPEG at that path in the camera's place.
		File photo = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The capture result goes to the camera screen first, then the camera screen's own result
		// to the main screen.
		answer(camera, shot, result, null);
		answer(app.activity, toCamera, camera);
		toCrop = started(app.activity);
		// No crop start, as after a cancelled capture, gives null.
		if (toCrop == null) {
			return null;
		}
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
		// The crop screen shows a dialog while it loads the picture; its closing means the picture
		// is in.
		app.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		return crop;
	}

	/** Hands the grid's result back through the picker to the main screen. */
	private void closeGrid() {
		// The grid must have finished before its result is relayed: grid to picker first, then
		// picker to main screen.
		assertTrue(grid.isFinishing());
		answer(picker, toGrid, grid);
		answer(app.activity, toPicker, picker);
	}

	/** Picks the grid's images at the positions and opens the editor the main screen starts. */
	private UpImageActivity edit(int... positions) throws Exception {
		GridView cells = openGrid();
		for (int position : positions) {
			tap(cells, position);
		}
		grid.findViewById(R.id.selected_ok).performClick();
		closeGrid();
		return editor();
	}

	/** The editor the main screen started last. */
	private UpImageActivity editor() {
		Intent intent = shadowOf(app.activity).getNextStartedActivity();
		// The next plain start must be UpImageActivity; setup() runs it through create, start and
		// resume.
		assertEquals(UpImageActivity.class.getName(), intent.getComponent().getClassName());
		editorController = Robolectric.buildActivity(UpImageActivity.class, intent).setup();
		UpImageActivity editor = editorController.get();
		app.pass(10);
		return editor;
	}

	private static ImageGalleryFragment gallery(UpImageActivity editor) {
		return (ImageGalleryFragment) editor.getSupportFragmentManager().findFragmentById(R.id.up_image_gallery);
	}

	/** The view of the editor's filter page for the image at position. */
	private static View page(UpImageActivity editor, int position) {
		ViewPager pager = (ViewPager) gallery(editor).getView().findViewById(R.id.up_imgopt_lay);
		// Asks the pager's adapter for the page fragment at position; its view holds the filter
		// list and capture button.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
	}

	/** The activity that a screen started last for a result. */
	static ShadowActivity.IntentForResult started(Activity activity) {
		// Removes the matching plain start first, so later getNextStartedActivity checks, such as
		// the assertNull ones, see only what comes after.
		shadowOf(activity).getNextStartedActivity();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** Hands the result the finished activity set to the one that started it for it. */
	void answer(Activity caller, ShadowActivity.IntentForResult request, Activity finished) {
		answer(caller, request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	void answer(Activity caller, ShadowActivity.IntentForResult request, int resultCode, Intent data) {
		// onActivityResult is protected, so it is called by reflection with the request's own
		// code.
		ReflectionHelpers.callInstanceMethod(caller, "onActivityResult", ClassParameter.from(int.class, request.requestCode),
				ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, data));
		app.pass(10);
	}

	/** Taps the grid's cell at position, scrolling it into view first. */
	private void tap(GridView grid, int position) throws Exception {
		grid.setSelection(position);
		app.pass(10);
		// The child index is relative to the first visible cell: with first visible position 6,
		// position 10 is child 4.
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
	}

	private static String get(String path) throws Exception {
		// The \A delimiter makes next() return the whole body as one token.
		return new Scanner(new URL(System.getProperty("aoguan.baseUrl") + path).openStream(), "UTF-8")
				.useDelimiter("\\A").next();
	}

	/** Another app's shared files: a row has a name but no file column, as a FileProvider answers. */
	public static class SharingProvider extends MediaProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			cursor.addRow(new Object[] { uri.getLastPathSegment() });
			return cursor;
		}
	}

	/** The device's MediaStore images table: what a test inserts, newest first. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Rows in insertion order; a row's id is its index plus one.
		 */
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			List<ContentValues> sorted = new ArrayList<ContentValues>(rows);
			Collections.reverse(sorted);
			// A URI ending in a number n returns row n alone, in place of the reversed list:
			// .../media/3 gives the third insert.
			if (uri.getLastPathSegment().matches("\\d+")) {
				sorted = rows.subList(Integer.parseInt(uri.getLastPathSegment()) - 1, Integer.parseInt(uri.getLastPathSegment()));
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : sorted) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// A column the row lacks comes back null, as DATA does for a shared row.
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// The new row's URI ends in its 1-based id: the first insert gives .../1.
			return Uri.withAppendedPath(uri, "" + rows.size());
		}

		/** A row's picture, read from the file its display name gives (its DATA may be unset). */
		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Maps id n back to list index n - 1.
			ContentValues row = rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
			return ParcelFileDescriptor.open(new File(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME)),
					ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			// Every row is reported as a JPEG.
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Nothing is removed; 0 rows are reported.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Nothing is changed; 0 rows are reported.
			return 0;
		}
	}
}
