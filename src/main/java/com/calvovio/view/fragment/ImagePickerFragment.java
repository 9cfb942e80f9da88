/*
 * Shows loaded images in a grid, lets the user toggle up to nine of them, and returns their paths
 * to the calling activity. onCreate builds the loader. findViews and bindListeners wire the title
 * bar and the selection bar. initData attaches an ImageGridAdapter and starts loading. onItemClick
 * keeps selectedPaths and selectedPositions in step, shows or hides each cell's cover overlay and
 * updates the count bar; the clear and confirm listeners read those same fields. A tap on position
 * 0 leaves the grid with RESULT_BACK instead of selecting.
 */
package com.calvovio.view.fragment;

import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MultipleImgPickerActivity;
import com.calvovio.feed.adapter.ImageGridAdapter;
import com.calvovio.loader.ImageListLoader;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.model.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<List<ImageRequest>>,
		OnItemClickListener {
	/**
	 * Cap on picks: once this many are held, a tap on an unpicked image is ignored in onItemClick.
	 */
	private static final int MAX_SELECTION = 9;

	private GridView gridView;
	public static final String EXTRA_FOLDER_DIR = "floderDir";
	public static final String EXTRA_CUSTOM_IMAGES = "custom_images";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made here with a null second argument and returned by onCreateLoader, so onCreate must
		// run before initData.
		imageLoader = new ImageListLoader(context, null);
	}

	private ProgressBar progressBar;
	private ImageButton backButton;
	private ImageButton rightButton;
	private TextView titleView;
	private ImageButton cancelButton;
	private ImageButton confirmButton;
	private TextView selectedCountView;

	/**
	 * Replaced by the loader's list in onLoadFinished; onItemClick indexes it by grid position.
	 */
	private List<ImageRequest> images = new ArrayList<ImageRequest>();
	ImageGridAdapter imageAdapter = null;
	/**
	 * The path list and the position list grow and shrink together in onItemClick, both in tap
	 * order.
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();

	ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
	RelativeLayout selectionLayout;

	private ImageListLoader imageLoader;

	@Override
	public Loader<List<ImageRequest>> onCreateLoader(int id, Bundle args) {
		// progressBar must be set by findViews first, because initLoader in initData can call
		// this.
		progressBar.setVisibility(View.VISIBLE);
		Log.i("albumloader", this + "   onCreateLoader");
		return imageLoader;

	}

	@Override
	public void onLoadFinished(Loader<List<ImageRequest>> loader,
			List<ImageRequest> data) {
		progressBar.setVisibility(View.GONE);
		// images now refers to the delivered list, so clicks index the same data the adapter is
		// given before the redraw.
		this.images = data;
		imageAdapter.addAll(images);
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader<List<ImageRequest>> loader) {
		progressBar.setVisibility(View.GONE);
		// Detaching the adapter drops the grid's hold on data the loader is releasing.
		gridView.setAdapter(null);
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		return null;
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return (MultipleImgPickerActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {

		return inflater.inflate(R.layout.fg_localalbum_grid, container, false);
	}

	@Override
	public void initData() {
		// The adapter receives selectedPositions along with the item layout and the images list.
		imageAdapter = new ImageGridAdapter(getHostActivity(),
				selectedPositions, R.layout.detail_item, images);
		gridView.setAdapter(imageAdapter);
		// An existing loader with this id in this fragment's LoaderManager is reused with its last
		// result; otherwise onCreateLoader returns imageLoader.
		getLoaderManager().initLoader(987654321, null, ImagePickerFragment.this);
		// Both lists are emptied each time initData runs, so no earlier picks carry over.
		selectedPaths.clear();
		selectedPositions.clear();
	}

	@Override
	protected void bindViews(View view) {

	}

	@Override
	public void bindListeners() {
		gridView.setOnItemClickListener(ImagePickerFragment.this);

		backButton.setOnClickListener(new ImagePickerBackListener(this));

		cancelButton.setOnClickListener(new ClearSelectionClickListener(this));

		confirmButton.setOnClickListener(new ConfirmSelectionClickListener(this));
	}

	@Override
	public void findViews(View view) {
		gridView = (GridView) view.findViewById(R.id.grid_view);
		progressBar = (ProgressBar) view
				.findViewById(R.id.mainprogressBar1);
		backButton = (ImageButton) view.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.top_back_iv);
		rightButton = (ImageButton) view.findViewById(R.id.title_right);
		rightButton.setVisibility(View.GONE);
		titleView = (TextView) view.findViewById(R.id.title_txt);
		titleView.setText("相册");

		selectionLayout = (RelativeLayout) view
				.findViewById(R.id.selected_layout);
		cancelButton = (ImageButton) view.findViewById(R.id.selected_cancel);
		confirmButton = (ImageButton) view.findViewById(R.id.selected_ok);
		selectedCountView = (TextView) view.findViewById(R.id.selected_num);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 返回到本地相册文件夹目录
		if (position == 0) {
			// Finishes with RESULT_BACK and an empty intent instead of a selection, so position 0
			// is never added to the lists.
			Intent intent = new Intent();
			getHostActivity().setResult(MultipleImgPickerActivity.RESULT_BACK, intent);
			getHostActivity().finish();
		} else {
			// The cover overlay inside the tapped cell marks a pick; it is toggled directly here
			// rather than through a redraw.
			FrameLayout frameLayout = (FrameLayout) view
					.findViewById(R.id.item_layout_cover);

			// On the first pick there is nothing to compare against, so the image is added
			// straight away.
			if (selectedPaths.size() == 0) {
				frameLayout.setVisibility(View.VISIBLE);
				selectedPaths.add(images.get(position).getPath());
				selectedPositions.add(position);
			} else if (!selectedPaths.contains(images.get(position).getPath())) {
				// An unpicked image is added only while fewer than MAX_SELECTION are held. With 9
				// held, a tenth tap returns early and leaves the overlay and the count bar as they
				// were.
				if (selectedPaths.size() < MAX_SELECTION) {
					selectedPaths.add(images.get(position).getPath());
					selectedPositions.add(position);
					frameLayout.setVisibility(View.VISIBLE);

				} else {
					return;
				}
			} else {
				// The image was already picked, so this tap removes it; the String path is removed
				// by value.
				selectedPaths.remove(images.get(position).getPath());
				// Casting to Object selects List.remove(Object), so position 5 removes the value 5
				// rather than the entry at index 5.
				selectedPositions.remove((Object) position);
				frameLayout.setVisibility(View.GONE);
			}

			// The bar shows only while at least one image is picked.
			if (selectedPaths.size() == 0) {
				selectionLayout.setVisibility(View.GONE);
			} else {
				selectionLayout.setVisibility(View.VISIBLE);
				// The count chooses the plural form and is also passed as the format argument.
				String selectedText = getResources().getQuantityString(
						R.plurals.number_of_items_selected,
						selectedPaths.size(), selectedPaths.size());
				// 3 picks read as the plural text for 3 followed by "/9" (MAX_SELECTION).
				selectedCountView.setText(selectedText + "/" + MAX_SELECTION);
			}

		}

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
