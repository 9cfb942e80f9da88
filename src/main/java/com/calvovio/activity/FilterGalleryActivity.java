/*
 * Lets the user pick a gallery image and apply a GPUImage filter to it, then save the result as a
 * JPEG. The picker opens in onCreate. Cancelling it finishes the activity, and a pick loads the
 * image into the GPU view. The chooser button hands a new filter to applyFilter. The seek bar
 * drives that filter through its adjuster and forces a re-render. Saving writes into the image
 * directory and reports the saved uri in a toast.
 */
package com.calvovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.aoguan.R;
import com.calvovio.filter.sample.FilterAdjuster;
import com.calvovio.util.StorageUtils;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImage;

public class FilterGalleryActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GPUImage.OnPictureSavedListener {
	private FilterAdjuster.FilterAdjusterHelper filterAdjuster;

	/**
	 * Request code for the gallery pick started in onCreate; onActivityResult uses it to either
	 * load the chosen image or close the screen.
	 */
	private static final int REQUEST_PICK = 1;

	private GPUImageFilter currentFilter;

	GPUImageView gpuImageView;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(this);
		findViewById(R.id.button_choose_filter).setOnClickListener(this);
		findViewById(R.id.button_save).setOnClickListener(this);

		gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);

		// The picker opens as soon as the layout is built, so the view holds no image until a
		// result comes back.
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("image/*");
		startActivityForResult(i, REQUEST_PICK);

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
		case REQUEST_PICK:
			// Cancelling the pick finishes the activity, since there is nothing to filter.
			if (resultCode == Activity.RESULT_OK)
				loadImage(data.getData());
			else
				finish();
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.button_choose_filter:
			FilterAdjuster.showFilterChooser(this, new FilterSelectListener(this));
			break;

		case R.id.button_save:
			saveImage();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPictureSaved(final Uri uri) {
		Toast.makeText(this, "Saved: " + uri.toString(), Toast.LENGTH_SHORT).show();
	}

	private void saveImage() {
		// Naming by the current millisecond gives names like 12345.jpg; saveToFile reports back
		// through onPictureSaved.
		String fileName = System.currentTimeMillis() + ".jpg";
		gpuImageView.saveToFile(new File(StorageUtils.getImageDir(), fileName).getPath(), this);
	}

	public void applyFilter(final GPUImageFilter filter) {
		// only replace the filter when none is set yet or its type changes
		if (currentFilter == null || filter != null && !currentFilter.getClass().equals(filter.getClass())) {
			// With no current filter, even a null argument is stored. A fresh adjuster is built
			// for each stored filter, so the seek bar always drives the filter now on screen.
			currentFilter = filter;
			gpuImageView.setFilter(currentFilter);
			filterAdjuster = new FilterAdjuster.FilterAdjusterHelper(currentFilter);
		}
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// The adjuster stays null until applyFilter first stores a filter, so earlier moves only
		// re-render.
		if (filterAdjuster != null) {
			filterAdjuster.adjust(progress);
		}

		gpuImageView.requestRender();
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}

	private void loadImage(final Uri uri) {
		gpuImageView.setImage(uri);
	}

}
