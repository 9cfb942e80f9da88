package com.calvovio.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

/**
 * Crops an image in the app's crop screen (android-crop's CropImageActivity) into the output Uri
 * at the given size; the result comes back under request code 6709 (Crop.REQUEST_CROP).
 */
public class ImageCropper {
	private final Uri source;
	private Uri output;
	private int width;
	private int height;
	private Crop crop;

	public ImageCropper(Uri source) {
		this.source = source;
	}

	public ImageCropper setOutput(Uri output) {
		this.output = output;
		return this;
	}

	public ImageCropper setSize(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}

	public ImageCropper build() {
		crop = Crop.of(source, output);
		if (width > 0 && height > 0) {
			crop.withAspect(width, height).withMaxSize(width, height);
		}
		return this;
	}

	public void start(Activity activity) {
		if (crop == null) {
			build();
		}
		crop.start(activity);
	}

	/** The Uri of the cropped image. */
	public static Uri getResultUri(Intent result) {
		return Crop.getOutput(result);
	}
}
