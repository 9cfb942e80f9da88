/*
 * One page of the image gallery: it shows the file at the path from its arguments in a
 * GPUImageView, lists the filters from FilterAdjuster, and applies a tapped filter through
 * setFilter. The capture button runs saveEdit, which writes the filtered image to a new file, and
 * onPictureSaved then has the host UpImageActivity put that file's path in place of the image at
 * this page's index. The view is given a tiny placeholder while stopped and reloads the file in
 * onStart.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.aoguan.R;
import com.calvovio.activity.UpImageActivity;
import com.calvovio.feed.adapter.FilterAdapter;
import com.calvovio.filter.sample.FilterAdjuster;
import com.calvovio.util.StorageUtils;
import com.calvovio.view.ui.FilterHorizontalListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImage;

public class ImageEditFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, GPUImage.OnPictureSavedListener {

	/**
	 * Argument keys filled in by ImageGalleryFragment's pager adapter: the file path and the
	 * page's index in the gallery.
	 */
	public static final String EXTRA_PATH = "path";
	public static final String EXTRA_PATH_POSITION = "path_position";
	/**
	 * Package-private because FilterItemClickListener renders through it. It is set to null in
	 * onDestroyView(), so it must not be used after it.
	 */
	GPUImageView gpuImageView;
	private String imagePath;
	private FilterHorizontalListView filterList;
	private ImageButton captureButton;
	private GPUImageFilter gpuFilter;
	private FilterAdjuster.FilterAdjusterHelper filterAdjuster;
	private FilterAdapter filterAdapter;
	/**
	 * Page index from the arguments; onPictureSaved uses it to choose which image the host
	 * replaces.
	 */
	private int position;

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getEditActivity();
	}

	/**
	 * Arguments must be set before onCreate, since both values are read from them ahead of
	 * super.onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		imagePath = getArguments().getString(EXTRA_PATH);
		position = getArguments().getInt(EXTRA_PATH_POSITION);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public AsyncHttpClient getHttpClient() {
		return null;
	}

	/**
	 * Casts without checking, so a host other than UpImageActivity throws ClassCastException.
	 */
	public UpImageActivity getEditActivity() {
		return ((UpImageActivity) getActivity());
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_upload_gallery_item, container, false);
	}

	@Override
	public void initData() {
		gpuImageView.setImage(Uri.fromFile(new File(imagePath)));
		filterAdapter = new FilterAdapter(getEditActivity(), R.layout.filter_list_item, FilterAdjuster.getFilters());
		filterList.setAdapter(filterAdapter);
	}

	@Override
	public void onDestroyView() {
		gpuImageView = null;
		super.onDestroyView();
	}

	@Override
	public void reload() {
	}

	@Override
	protected void bindViews(View v) {
	}

	@Override
	public void bindListeners() {
		filterList.setOnItemClickListener(new FilterItemClickListener(this));
		captureButton.setOnClickListener(new CaptureClickListener(this));
	}
	
	final void saveEdit() {
		// This fragment is the listener, and its onPictureSaved(Uri) puts the saved file's path into this
		// page's slot.
		gpuImageView.saveToFile(createOutputPath(), this);
	}
	
	/**
	 * Example: a clock reading of 1234 ms gives the image directory path, the separator, then
	 * 1234.jpg.
	 */
	private String createOutputPath() {
		return String.format("%s%s%s", StorageUtils.getImageDir().getAbsolutePath(),
				File.separator, System.currentTimeMillis() + ".jpg");
	}

	@Override
	public void findViews(View view) {
		gpuImageView = (GPUImageView) view.findViewById(R.id.gpuimage);
		filterList = (FilterHorizontalListView) view.findViewById(R.id.filter_list);
		captureButton = (ImageButton) view.findViewById(R.id.button_capture);
	}

	/**
	 * The first call always applies, even a null filter; later calls apply only a non-null filter
	 * of a different class from the current one. Example: tapping the same filter row twice
	 * applies it once, and its adjuster helper is not rebuilt.
	 */
	void setFilter(GPUImageFilter filter) {
		if (gpuFilter == null || filter != null && !gpuFilter.getClass().equals(filter.getClass())) {
			this.gpuFilter = filter;
			gpuImageView.setFilter(this.gpuFilter);
			this.filterAdjuster = new FilterAdjuster.FilterAdjusterHelper(gpuFilter);
		}
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// filterAdjuster stays null until the first setFilter, so progress then only triggers a
		// redraw.
		if (filterAdjuster != null) {
			filterAdjuster.adjust(progress);
		}
		gpuImageView.requestRender();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	private void loadImage(Uri fileUri) {
		gpuImageView.setImage(fileUri);
	}

	@Override
	public void onPictureSaved(Uri uri) {
		// The saved file's path goes to the host in place of the original at this page's index.
		getEditActivity().replaceImage(this.position, uri.getPath());
	}

	@Override
	public void onTabChanged(int position) {
		
	}
	
	@Override
	public void onStop() {
		// A 1×1 ALPHA_8 bitmap replaces the image while stopped, so the view no longer holds the
		// full-size bitmap; onStart loads it again.
		gpuImageView.setImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8));
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		loadImage(Uri.fromFile(new File(imagePath)));
	}
}
