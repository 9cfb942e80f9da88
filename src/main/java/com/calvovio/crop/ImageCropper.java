package com.calvovio.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Crops an image through the platform crop screen ("com.android.camera.action.CROP") into the
 * output Uri at the given size; the result comes back under request code 6709.
 */
public class ImageCropper {
	private static final int REQUEST_CROP = 6709;

	private final Uri source;
	private Uri output;
	private int width;
	private int height;
	private Intent intent;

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
		intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		if (width > 0 && height > 0) {
			intent.putExtra("aspectX", width);
			intent.putExtra("aspectY", height);
			intent.putExtra("outputX", width);
			intent.putExtra("outputY", height);
			intent.putExtra("scale", true);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", false);
		return this;
	}

	public void start(Activity activity) {
		if (intent == null) {
			build();
		}
		try {
			activity.startActivityForResult(intent, REQUEST_CROP);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有可以裁剪图片的应用", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The Uri of the cropped image: the output extra, else the data, else the action (older crop
	 * screens return the saved Uri as the result's action).
	 */
	public static Uri getResultUri(Intent result) {
		Parcelable extra = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (extra instanceof Uri) {
			return (Uri) extra;
		}
		if (result.getData() != null) {
			return result.getData();
		}
		return result.getAction() != null ? Uri.parse(result.getAction()) : null;
	}
}
