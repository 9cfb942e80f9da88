// Stand-in for com.hike.libary.model.ImageRequest of the hike base library: one image to show, kept
// in a local file and fetched from a URL when the file is missing.
package com.hike.libary.model;

import java.io.File;

import android.graphics.Bitmap;

public class ImageRequest {

	private final File file;
	private String url;
	private int width;
	private int height;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private Bitmap loadingImage;
	private int defaultImage;

	public ImageRequest(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public String getPath() {
		return file == null ? null : file.getAbsolutePath();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** The size to decode at; 0 keeps the image's own size. */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The format of the copy saved to the file. */
	public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
		this.compressFormat = compressFormat;
	}

	public Bitmap.CompressFormat getCompressFormat() {
		return compressFormat;
	}

	/** Shown while the image loads. */
	public void setLoadingImage(Bitmap loadingImage) {
		this.loadingImage = loadingImage;
	}

	public Bitmap getLoadingImage() {
		return loadingImage;
	}

	/** Drawable resource shown when the image cannot be had (0 for none). */
	public void setDefaultImage(int resId) {
		this.defaultImage = resId;
	}

	public int getDefaultImage() {
		return defaultImage;
	}
}
