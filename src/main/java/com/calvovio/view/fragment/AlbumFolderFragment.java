/*
 * Shows a map of image-request lists, keyed by string, in a pinned-header list and lets the user
 * return a selection of paths to the calling activity. onCreate builds the loader. findViews and
 * bindListeners wire the title bar and the selection bar. initData attaches a FolderAdapter and
 * starts the loader through the LoaderManager. The delivered map replaces folderMap and is pushed
 * into the adapter. The click listeners in this package read folderAdapter, folderListView and the
 * static selection views directly, so those fields keep package or public access.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MultipleImgPickerActivity;
import com.calvovio.feed.adapter.FolderAdapter;
import com.calvovio.loader.FolderMapLoader;
import com.calvovio.view.ui.PinnedHeaderListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.cache.ImageCache;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.model.ImageRequest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumFolderFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Map<String, List<ImageRequest>>>,
		OnItemClickListener {
	/**
	 * Result extra key for the chosen paths. ImagePickerFragment uses the same value, so the
	 * caller reads one key whichever screen confirms.
	 */
	public static final String EXTRA_CUSTOM_IMAGES = "custom_images";

	PinnedHeaderListView folderListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once here and handed back by onCreateLoader, so onCreate must run before initData
		// starts the loader.
		folderLoader = new FolderMapLoader(context);
	}

	private ImageCache imageCache;
	private ProgressBar progressBar;
	private ImageButton backButton;
	private ImageButton rightButton;
	private TextView titleView;
	private ProgressBar loadingBar;
	private ImageView coverView;
	private ImageButton cancelButton;
	private ImageButton confirmButton;

	/**
	 * Static, so every instance shares these two views, and they hold the ones found by the latest
	 * findViews call. ClearFoldersClickListener reaches the bar through the class rather than
	 * through an instance.
	 */
	public static RelativeLayout selectionLayout;
	public static TextView selectedCountView;
	FolderAdapter folderAdapter;

	private FolderMapLoader folderLoader;
	/**
	 * Insertion-ordered so keys keep their order; it starts empty and onLoadFinished replaces it
	 * with the loader's map.
	 */
	Map<String, List<ImageRequest>> folderMap = new LinkedHashMap<String, List<ImageRequest>>();
	private static final int SPAN_COUNT = 2;
	private int selectedIndex = -1;

	@Override
	public Loader<Map<String, List<ImageRequest>>> onCreateLoader(int id,
			Bundle args) {
		// progressBar must already be set by findViews, because initLoader in initData can call
		// this.
		progressBar.setVisibility(View.VISIBLE);
		Log.i("albumloader", this + "   onCreateLoader");
		return folderLoader;

	}

	@Override
	public void onLoadFinished(
			Loader<Map<String, List<ImageRequest>>> loader,
			Map<String, List<ImageRequest>> data) {
		progressBar.setVisibility(View.GONE);
		// The delivered map becomes the adapter's data; setFolders comes before
		// notifyDataSetChanged so the redraw sees the new folders.
		folderMap = data;
		folderAdapter.setFolders(folderMap);
		folderAdapter.notifyDataSetChanged();

		// loadingBar was found by the same id as progressBar, so this hides that same view again.
		loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoaderReset(Loader<Map<String, List<ImageRequest>>> loader) {
		progressBar.setVisibility(View.GONE);
		// Detaching the adapter drops the list's hold on data the loader is releasing.
		folderListView.setAdapter(null);
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		return null;
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		// The host must be a MultipleImgPickerActivity; any other host makes this cast throw
		// ClassCastException.
		return (MultipleImgPickerActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fg_localalbum_folders, container, false);
	}

	@Override
	public void initData() {
		// The adapter starts on the empty folderMap and is filled when the loader delivers.
		folderAdapter = new FolderAdapter(context, folderMap);
		folderListView.setAdapter(folderAdapter);
		// If this fragment's LoaderManager already holds a loader with this id, it is reused and
		// its last data redelivered; otherwise onCreateLoader supplies folderLoader.
		getLoaderManager().initLoader(987654321, null,
				AlbumFolderFragment.this);
	}

	@Override
	protected void bindViews(View view) {

	}

	@Override
	public void bindListeners() {
		folderListView.setOnItemClickListener(AlbumFolderFragment.this);
		// Each listener keeps this fragment and reads its fields when clicked, so bindListeners
		// must follow findViews.
		backButton.setOnClickListener(new AlbumFolderBackListener(this));
		folderListView.setOnLoadMoreListener(new FolderLoadMoreListener(this));

		cancelButton.setOnClickListener(new ClearFoldersClickListener(this));

		confirmButton.setOnClickListener(new ConfirmFolderClickListener(this));
	}

	@Override
	public void findViews(View view) {
		folderListView = (PinnedHeaderListView) view.findViewById(R.id.grid_view);
		progressBar = (ProgressBar) view
				.findViewById(R.id.mainprogressBar1);
		backButton = (ImageButton) view.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.top_back_iv);
		rightButton = (ImageButton) view.findViewById(R.id.title_right);
		rightButton.setVisibility(View.GONE);
		titleView = (TextView) view.findViewById(R.id.title_txt);
		titleView.setText("相册");
		titleView.setTextColor(getResources().getColor(R.color.mainblack));
		loadingBar = (ProgressBar) view
				.findViewById(R.id.mainprogressBar1);

		selectionLayout = (RelativeLayout) view
				.findViewById(R.id.selected_layout);
		cancelButton = (ImageButton) view.findViewById(R.id.selected_cancel);
		confirmButton = (ImageButton) view.findViewById(R.id.selected_ok);
		selectedCountView = (TextView) view.findViewById(R.id.selected_num);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onTabChanged(int position) {
	}

	@Override
	public void reload() {

	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}
}
